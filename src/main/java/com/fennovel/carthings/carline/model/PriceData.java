/*
 * Price range option in the car-list filter. Its value is text, unlike DiscountRangeData's int.
 */
package com.fennovel.carthings.carline.model;

/**
 * 价格区间：name 显示，value 作为 search_price 参数
 */
public class PriceData {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
