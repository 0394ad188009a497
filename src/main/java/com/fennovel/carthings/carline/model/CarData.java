package com.fennovel.carthings.carline.model;

/**
 * One car of a CarListData page. id and discount are kept as text because they go straight into
 * the args of the order screen.
 */
public class CarData {
    private String id;
    private String brand_name;
    private String car_name;
    private String logo;
    private String price;
    private String discount;
    private String discount_money;
    private String discount_text;
    private String profit;
    private int dis;

    public String getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public String getProfit() {
        return profit;
    }

    public int getDis() {
        return dis;
    }
}
