package com.fennovel.carthings.carline.model;

/**
 * 选车页的品牌，按名称建立字母索引
 */
public class CarBrandBean {
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
