/*
 * Data holders for house listings, house detail pages, starred items, orders and order details,
 * with small helpers that turn raw status codes into labels, filter states and row layouts.
 * HouseDetail.getBanner builds a carousel list from the detail's video and image URLs. Order keeps
 * order_status as a string code from "1" to "4". getOrderStatDesc, getOrderLayout and getOrderStat
 * map that same code to a label, a layout and an OrderStat, and getOrderStatId maps an OrderStat
 * back to its code, with ALL as "0".
 */
package com.fennovel.carthings.data.modle;

import android.support.annotation.LayoutRes;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class HouseModule {
    public static class HouseSeries {
        public String id;
        public String name;
        public String introduction;
        public List<House> house_list;
    }

    public static class House {
        public String id;
        public String name;
        public String img;
        public String price;
    }

    public static class HouseDetail {
        public String id;
        public String img;
        public String customer;
        public String price;
        public List<String> images;
        public String video;
        public String name;
        public String house_datails_introduction;
        public int collection;

        /**
         * Only the code 1 counts as starred; 2, 0 (the int default when no value is set) or any
         * other value count as not starred.
         */
        public boolean hasStar() {
            return collection == 1;
        }

        /**
         * The argument is the star state before the toggle: passing true stores 2, so hasStar then
         * returns false, and passing false stores 1, so hasStar then returns true.
         */
        public void toogleStar(boolean stared) {
            collection = stared ? 2 : 1;
        }

        /**
         * Builds a fresh list on every call, so changes to the result do not touch this detail.
         */
        public List<Banner> getBanner() {
            List<Banner> banners = new ArrayList<>();
            // When a video is present it comes first as an AvBanner, which pairs the cover image
            // img with the video URL in link, so callers can tell it apart from plain image
            // banners by its type.
            if (!Strings.isNullOrEmpty(video)) {
                AvBanner b = new AvBanner();
                b.img = img;
                b.link = video;
                banners.add(b);
            }
            // Each entry of images then adds one plain Banner in list order; with no video and no
            // images the returned list is empty, not null.
            if (!Preconditions.isNullOrEmpty(images)) {
                for (String i : images) {
                    Banner b = new Banner();
                    b.img = i;
                    banners.add(b);
                }
            }
            return banners;
        }
    }

    public static class AvBanner extends Banner {

    }

    public static class Star {
        public String id;
        public String name;
        public String img;
        public String price;
        public boolean checked;
        public boolean checkMode;
    }

    public static class OrderDetail {
        public String id;
        public String img;
        public String name;
        public String price;
        public String total;
        public String acreage;
        public MallModule.ShippingAddress address_info;
    }

    public static class Order implements BaseModel {
        public String id;
        public String house_id;
        public String house_img;
        public String house_name;
        public String house_price;
        public String house_measure;
        public String order_no;
        /**
         * Starts as the empty string so the switches below do not throw when no value is set; an
         * empty or unrecognised code gives an empty label and the unknown layout.
         */
        public String order_status = "";
        public String pay_type;
        public String order_price;

        /**
         * Maps codes "1" to "4" to the Chinese labels for awaiting payment, paid, construction
         * finished and completed; any other code returns "".
         */
        public String getOrderStatDesc() {
            String desc = "";
            switch (order_status) {
                case "1":
                    desc = "等待买家付款";
                    break;
                case "2":
                    desc = "买家已付款";
                    break;
                case "3":
                    desc = "已竣工";
                    break;
                case "4":
                    desc = "已完成";
                    break;
            }
            return desc;
        }

        /**
         * Turns a status code into an OrderStat, e.g. "3" gives CHECK; unknown codes, including
         * "0", fall back to ALL rather than UNKNOWN. pre must not be null, because switching on a
         * null string throws NullPointerException.
         */
        public static OrderStat getOrderStat(String pre) {
            OrderStat s = OrderStat.ALL;
            switch (pre) {
                case "1":
                    s = OrderStat.PAY_PRE;
                    break;
                case "2":
                    s = OrderStat.PAY_PAID;
                    break;
                case "3":
                    s = OrderStat.CHECK;
                    break;
                case "4":
                    s = OrderStat.DONE;
                    break;
            }
            return s;
        }

        /**
         * Inverse of getOrderStat for the filter values, with ALL as "0"; UNKNOWN matches no case
         * and returns "".
         */
        public static String getOrderStatId(OrderStat s) {
            String preId = "";
            switch (s) {
                case ALL:
                    preId = "0";
                    break;
                case PAY_PRE:
                    preId = "1";
                    break;
                case PAY_PAID:
                    preId = "2";
                    break;
                case CHECK:
                    preId = "3";
                    break;
                case DONE:
                    preId = "4";
                    break;
            }
            return preId;
        }

        /**
         * Chooses the row layout for this order's status, so one list can show orders in different
         * states; codes outside "1" to "4" use item_unknown.
         */
        @LayoutRes
        public int getOrderLayout() {
            int l;
            switch (order_status) {
                case "1":
                    l = R.layout.item_order_house_pre_pay;
                    break;
                case "2":
                    l = R.layout.item_order_house_pre_paid;
                    break;
                case "3":
                    l = R.layout.item_order_house_pre_check;
                    break;
                case "4":
                    l = R.layout.item_order_house_done;
                    break;
                default:
                    l = R.layout.item_unknown;
                    break;
            }
            return l;
        }

        /**
         * getOrderStat never returns UNKNOWN; it appears only as an input to getOrderStatId, which
         * gives it "".
         */
        public enum OrderStat {
            UNKNOWN,
            ALL,
            PAY_PRE,
            PAY_PAID,
            CHECK,
            DONE
        }
    }
}
