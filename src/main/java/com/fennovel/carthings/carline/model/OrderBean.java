/*
 * Result of creating an order: only the new order's id, kept as text.
 */
package com.fennovel.carthings.carline.model;

/**
 * 创建订单的结果：新订单的 id
 */
public class OrderBean {
    private String id;

    public String getId() {
        return id;
    }
}
