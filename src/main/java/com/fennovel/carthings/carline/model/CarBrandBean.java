/*
 * Brand entry for the brand picker, read from the same response as BrandListData. getSuspensionTag
 * supplies the letter the index groups it under.
 */
package com.fennovel.carthings.carline.model;

import com.google.gson.annotations.SerializedName;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

/**
 * 选车页的品牌，按名称建立字母索引
 */
public class CarBrandBean implements ISuspensionInterface {
    //与 BrandListData 是同一应答，品牌 id 在 brand_id 下
    @SerializedName("brand_id")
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

    /**
     * 索引字母：名称以字母开头时取其大写，否则归到 "#"
     */
    @Override
    public String getSuspensionTag() {
        // Example: "audi" gives 'A', kept by the A–Z test; "宝马" gives '宝', which fails the test
        // and becomes "#".
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
