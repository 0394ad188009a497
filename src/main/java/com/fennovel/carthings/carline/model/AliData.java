package com.fennovel.carthings.carline.model;

/**
 * 支付宝下单结果：str 为交给支付宝 SDK 的订单信息
 */
public class AliData {
    private String str;

    public String getStr() {
        return str;
    }
}
