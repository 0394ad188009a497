/*
 * One row of the order list. Every field is a string, so callers show the values or pass them on
 * without parsing.
 */
package com.fennovel.carthings.carline.model;

/**
 * 订单列表的一项。status goes to the detail screen as "deleteOrPay"; status_text is shown.
 */
public class OrderListData {
    private String id;
    private String name;
    private String logo;
    private String amount;
    private String order_sn;
    private String create_time;
    /**
     * Text rather than a number, passed on to the detail screen as it arrives.
     */
    private String status;
    private String status_text;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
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

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }
}
