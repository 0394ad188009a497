/*
 * Models for shop orders with their goods, per-status order counts and shipping addresses.
 * OrderStatus receives each count as a string under its own JSON key, and hasNum tells whether
 * such a count is above zero. ShippingAddress is also embedded in HouseModule.OrderDetail as
 * address_info.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallModule {
    public static class Order {
        public String order_id;
        public String order_no;
        public String shop_name;
        public String pay_money;
        public String order_status_name;
        public int order_status;
        public String create_time;
        public List<Goods> order_item_list;

        public static class Goods{
            public String goods_name;
            public String pic_cover_micro;
            public String order_goods_id;
            public String price;
            public String num;
            public String memo;
        }
    }

    public static class OrderStatus {
        @SerializedName("all")
        public String orderAll;
        @SerializedName("unpaidOrder")
        public String payPre;
        @SerializedName("shipmentPendingOrder")
        public String payPost;
        @SerializedName("goodsNotReceivedOrder")
        public String receiptPre;
        @SerializedName("goodsNotReceivedOrder4")
        public String receiptPost;

        /**
         * Parses the count and checks that it is positive, e.g. "3" gives true and "0" gives
         * false; a null or non-numeric string makes Integer.parseInt throw NumberFormatException.
         */
        public static boolean hasNum(String number){
            return Integer.parseInt(number) > 0;
        }
    }

    public static class ShippingAddress {
        public String id;
        public String uid;
        public String consigner;
        public String mobile;
        public String phone;
        public String province;
        public String city;
        public String district;
        public String address;
        public String address_info;
        public String zip_code;
        public String alias;
        public int is_default;
        public String province_name;
        public String city_name;
        public String district_name;
        public boolean checked;
    }
}
