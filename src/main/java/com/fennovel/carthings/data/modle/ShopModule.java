/*
 * Models for local shops and their services: shop listings and details, services and their
 * reservation state, service orders, payment methods and results, and reviews. Small helpers turn
 * raw codes into states and labels. ShopDetail tracks its binding code "1" or "2", Service maps
 * the reserve flag to a Constants.OrderStat and then to a label, and PayResult maps its numeric
 * type to a PayType. PayMethod checks whether a price lies in its allowed range.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.util.Constants;

import java.util.Collections;
import java.util.List;

public class ShopModule {
    public static class Shop {
        public String id;
        public String merchant_name;
        public String merchant_logo;
        public String address;
        public String management_start_time;
        public String management_end_time;
        public int merchant_evaluate;
        public String juli;
    }

    public static class ShopDetail {
        public String id;
        public String mobile;
        public String address;
        public String merchant_name;
        /**
         * Starts as "" so hasBound returns false before any value is set; a null value would make
         * is_binding.equals throw.
         */
        public String is_binding = "";
        public List<String> merchant_imges;

        public boolean hasBound() {
            return is_binding.equals("1");
        }

        /**
         * Computes the code for the opposite state, "2" when bound and "1" otherwise, and stores
         * it only when update is true; with update false the caller gets the code without changing
         * this object.
         */
        public String toggleBound(boolean update) {
            String binding = hasBound() ? "2" : "1";
            if (update) {
                is_binding = binding;
            }

            return binding;
        }

        /**
         * Gives the label for the action available, unbind when bound and bind otherwise, not the
         * current state.
         */
        public String getStarStatusDesc() {
            return hasBound() ? "解绑" : "绑定";
        }
    }

    public static class Service {
        public String id;
        public String service_name;
        public String service_price;
        public String service_image;
        public String msg_count;
        public int service_evaluate;
        public int reserve; //是否被预约 0未预约 1已预约

        /**
         * Only 0 means not reserved (PRE); 1 and any other value map to POST.
         */
        public static Constants.OrderStat getReserStat(int reser) {
            return reser == 0 ? Constants.OrderStat.PRE : Constants.OrderStat.POST;
        }

        /**
         * PRE gives the 预约 (reserve) label and POST the 已预约 (reserved) label; any other constant
         * keeps 未知, and a null s throws NullPointerException in the switch.
         */
        public static String getReserStatDesc(Constants.OrderStat s) {
            String desc = "未知";
            switch (s) {
                case PRE:
                    desc = "预约";
                    break;
                case POST:
                    desc = "已预约";
                    break;
            }
            return desc;


        }
    }

    public static class ServiceDetail {

        public String id;
        public String msg_count;
        public String service_name;
        public String service_price;
        public String service_image;
        public int service_evaluate;
        public List<String> service_imges;
        public int reserve; //是否被预约 0未预约 1已预约

        /**
         * Returns a one-element, immutable list holding service_image, even when it is null.
         */
        public List<String> getImgs() {
            return Collections.singletonList(service_image);
        }

    }

    public static class Order {
        public String id;
        public String merchant_name;
        public String merchant_logo;
        /**
         * Filled from the JSON order_status key; it starts as "" when no value is set.
         */
        @SerializedName("order_status")
        public String type = "";
        public String order_price;
        public String order_num;
        public String service_id;
        public Service service_info;
    }

    public static class OrderDetail {
        public String id;
        public String merchant_logo;
        public String merchant_name;
        public int coupon_num;
        public String service_name;
        public String service_price;
        public String service_image;
        public String merchant_id;
        public String service_type;

        /**
         * Any positive count means coupons are available; zero or a negative count means none.
         */
        public boolean hasCoupon() {
            return coupon_num > 0;
        }
    }

    public static class PayMethod {
        public String image;
        public float start_money;
        public float end_money;
        public String name;
        public String type;
        public boolean selected;

        /**
         * Both bounds are inclusive: with start_money 10 and end_money 100, prices of 10 and 100
         * pass while 100.5 fails.
         */
        public boolean isInPayRange(float price) {
            return price >= this.start_money && price <= this.end_money;
        }
    }

    public static class PayResult {
        public PayType getPayType() {
            return PayType.getPayType(type);
        }

        public int type;
        public String url;

        public enum PayType {
            ALIPAY(1),
            TG(2),
            UNKNOWN(-1);


            private int id;

            PayType(int id) {
                this.id = id;
            }

            /**
             * Linear lookup by numeric id: 1 gives ALIPAY, 2 gives TG, and anything else,
             * including the int default 0, gives UNKNOWN.
             */
            public static PayType getPayType(int id) {
                for (PayType type : values()) {
                    if (type.id == id) return type;
                }
                return UNKNOWN;
            }


        }
    }

    public static class ShopEvalInfo {
        public String id;
        public String merchant_name;
        public String merchant_id;
        public String merchant_logo;
        public String service_id;
        public String service_name;
        public String service_image;
    }

    public static class Comment {
        public String id;
        public String avatar;
        public String nickname;
        public String evaluate;
        public List<String> evaluate_images;
        public String reply_content;
        public String create_time;

    }
}
