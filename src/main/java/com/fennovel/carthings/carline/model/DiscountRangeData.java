/*
 * Discount range option in the car-list filter popup; choosing it posts its name and value.
 */
package com.fennovel.carthings.carline.model;

/**
 * 折扣区间：name 显示，value 作为 discount 参数
 */
public class DiscountRangeData {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
