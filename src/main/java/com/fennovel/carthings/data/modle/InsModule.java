/*
 * Models for insurance policies, insurance menus and insurance orders, plus the InsOrderStat enum
 * that links each order status code to a state. InsOrder.getOrderStatusStyle looks the raw
 * order_status up through InsOrderStat.getInsOrderStat and returns a label paired with a colour
 * resource. Menu.toggle and InsMenu.getCheckedMenus work on the same checked flag: toggle flips a
 * menu's selection and getCheckedMenus collects the ones left selected.
 */
package com.fennovel.carthings.data.modle;

import android.annotation.SuppressLint;
import android.support.annotation.ColorRes;

import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InsModule {
    public static class InsPolicy{
        public String id;
        public String card_id;
        public String user_name;
        public String user_mobile;
        public String frame_number;
        public String engine_number;
        public String order_status;
        public String vehicle_card;
        /**
         * Holds InsPolicy.Img entries, the nested type below, not the package-level Img.
         */
        public List<Img> images;

        public static class Img{
            public String en_name;
            public String img;
        }
    }

    public static class InsMenu implements BaseModel {

        public String id;
        public String insurance_list;
        public String vehicle_card;
        public String insurance_mobile;
        public String insurance_vehicle;
        public ArrayList<Menu> list;

        /**
         * Builds the result synchronously: with no scheduler, fromIterable emits every item on the
         * calling thread, so the subscribe callback has filled list before the return. Input order
         * is kept; an empty input gives an empty list, and a null input makes fromIterable throw
         * NullPointerException.
         */
        @SuppressLint("CheckResult")
        public static List<Menu> getCheckedMenus(List<Menu> menus){
            List<Menu> list = new ArrayList<>();
            Observable.fromIterable(menus)
                    .filter(menu -> menu.checked)
                    .toList()
                    .subscribe(checked -> list.addAll(checked));
            return list;
        }

        public static class Menu implements BaseModel {
            public String id;
            public String name;
            public String create_time;
            public boolean checked;

            public void toggle() {
                checked = !checked;
            }
        }

    }

    public static class InsOrder {
        public String id;
        @SerializedName("insurance_list_id")
        public String insId;
        public String name;
        public String logo;
        public String insName;
        public String insImg;
        public float deductible_money;
        public String order_status;
        public String order_no;
        @SerializedName("is_new")
        public String isNew;
        public String content;

        public OrderStatusDescStyle getOrderStatusStyle(){
            //-1=>未知, 1=>未完成保单, 2=>交易进行中, 3=>交易成功, 4=>审核失败, 6=>已取消, 5=>已完成
            String text = "未知";

            // The default colour and the text 未知 are kept for UNKNOWN and any state with no case
            // below; only success turns green and a failed review turns red.
            int color = R.color.textColorSecondary;
            // Goes through the enum lookup instead of switching on the string, so a null
            // order_status ends up as UNKNOWN rather than throwing.
            switch (InsOrderStat.getInsOrderStat(order_status)){
                case PRE_UNDONE:
                    text = "未完成保单";
                    break;
                case ING_PROCESSING:
                    text = "交易进行中";
                    break;
                case POST_CONFIRM:
                    text = "交易成功";
                    color = R.color.green;
                    break;
                case PRE_FAILED:
                    text = "审核失败";
                    color = R.color.red;
                    break;
                case POST_CANCEL:
                    text = "已取消";
                    break;
                case POST_OK:
                    text = "已完成";
                    break;
            }


            return new OrderStatusDescStyle(color,text);
        }

        public static class OrderStatusDescStyle {
            @ColorRes
            public int textColor;
            public String desc;

            public OrderStatusDescStyle(int textColor, String desc) {
                this.textColor = textColor;
                this.desc = desc;
            }
        }

    }

    /**
     * Extends the package-level Img, so it inherits that class's Gson key mappings, and adds its
     * own fields.
     */
    public static class ImgHolder extends Img {
        public String myImgUrl;
        public String en_name;
    }

    /**
     * Constants are declared out of numeric order; lookups go by id, so declaration order does not
     * affect the mapping.
     */
    public enum InsOrderStat {
        UNKNOWN("-1"),
        PRE_UNDONE("1"),
        PRE_FAILED("4"),
        ING_PROCESSING("2"),
        POST_CANCEL("6"),
        POST_CONFIRM("3"),
        POST_OK("5");

        String id;

        InsOrderStat(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Linear scan over all constants; s.id.equals(id) is false for a null id, so null, "-1"
         * and unmatched codes such as "7" all return UNKNOWN.
         */
        public static InsOrderStat getInsOrderStat(String id) {
            for(InsOrderStat s:values()) {
                if (s.id.equals(id)) return s;
            }
            return UNKNOWN;
        }
    }
}
