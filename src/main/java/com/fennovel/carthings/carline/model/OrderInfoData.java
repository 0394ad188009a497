/*
 * Order detail fields. All of them are text except type, so prices and amounts are shown as
 * received, with no arithmetic done here.
 */
package com.fennovel.carthings.carline.model;

/**
 * 订单详情。type 1 is a group-buy order.
 */
public class OrderInfoData {
    private String name;
    private String logo;
    private String price;
    private String discount_price;
    private String amount;
    private String order_sn;
    private String create_time;
    /**
     * The only numeric field; screens compare it with 1 to tell a group-buy order apart.
     */
    private int type;
    private String note;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public String getNote() {
        return note;
    }
}
