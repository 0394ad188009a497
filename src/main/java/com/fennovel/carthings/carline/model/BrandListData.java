/*
 * Getter-only holder: no constructor or setter here writes the fields, so their values are filled
 * in from outside.
 */
package com.fennovel.carthings.carline.model;

/**
 * 品牌。brand_id 0 stands for "all brands" (不限品牌).
 */
public class BrandListData {
    private int brand_id;
    private String name;
    private String logo;

    public int getBrand_id() {
        return brand_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
