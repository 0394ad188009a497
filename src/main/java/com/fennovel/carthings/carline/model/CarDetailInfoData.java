package com.fennovel.carthings.carline.model;

/**
 * A car as listed by getDiscountCarlist (the same path as CarListData, answered as a plain list).
 */
public class CarDetailInfoData {
    private int id;
    private String brand_name;
    private String car_name;
    private String logo;
    private String price;
    private String discount_money;
    private int dis;

    public int getId() {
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

    public String getDiscount_money() {
        return discount_money;
    }

    public int getDis() {
        return dis;
    }
}
