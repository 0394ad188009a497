/*
 * Models for the merchant area: merchant lists and totals, merchant profiles, receipts, payment
 * orders, bills, payment channels and bank card lists. MerchantsMain and MerchantsMainV2 carry the
 * same totals, but the V2 form takes its list and page info from PaginationModel instead of a bare
 * list. Several fields use Gson alternate names so one class can read responses that name the same
 * value differently.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MerchantsModule {
    public static class MerchantsMain {
        public List<MerchantsInfo> list;
        public String total_user;
        public String total_trade;
    }

    /**
     * Inherits pageInfo and a List<MerchantsInfo> named list from PaginationModel, so page
     * handling is shared with other paged responses.
     */
    public static class MerchantsMainV2 extends PaginationModel<MerchantsInfo> {
        public String total_user;
        public String total_trade;
    }

    public static class MerchantsInfo {
        public String id;
        public String name;
        public String level;
        public String status;
        public String mobile;
        public String indirect_num;
        public String direct_num;
        public String short_name;
        public String real_name;
        public String idno;
        public String province;
        public String city;
        public String area;
        public String address;
        public String email;
        public String regist_time;
        public String img;
    }

    public static class ReceiptInfo {
        public String url;
        public String mer_name;
    }

    /**
     * A separate class from the package-level Msg; it holds only a title.
     */
    public static class Msg {
        public String title;
    }

    public static class OrderInfo implements BaseModel {
        /**
         * Gson fills payUrl from whichever of url, list, pay_url, html or pay_info appears; if
         * more than one appears, the later one in the JSON overwrites the earlier.
         */
        @SerializedName(alternate = {"list", "pay_url","html","pay_info"}, value = "url")
        public String payUrl;
        public String order_num;
        public String money;
        public String order_id;
        public String merchant;
        public String bankCard;
        public String pay_type;
        public String time;
        public String msg;
    }

    public static class BillsInfo implements BaseModel {
        public String id;
        /**
         * Filled from either the type or the title key.
         */
        @SerializedName(alternate = {"title"}, value = "type")
        public String type;
        public String creat_time;
        public String status;
        public String end_time;
        public String money;
        public String order_type;
        public String order_num;
        public String bank_num;
        public String money_type;
        /**
         * fee and score start as "0", and that value stays when the response leaves them out,
         * because Gson builds this class through its no-argument constructor.
         */
        public String fee = "0"; // 手续费
        public String score = "0"; // 增送激励积分数

    }

    public static class PayChannel implements BaseModel {
        public String id;
        public String pay_type;
        public String channel_status;
        public String channel_name;
        public String max_trade;
        public String min_trade;
        public String time;
        public String rate;
        public String is_recomm;
        public String feature;
        public String remark;
    }

    public static class BankListInfo {
        @SerializedName("list")
        public ArrayList<BankInfo> banks;
    }

    public static class BankCardInfoDetail {

        /**
         * openedList reads the used or list key, while closedList reads using.
         */
        @SerializedName(value = "used", alternate = "list")
        public List<BankCardInfo> openedList; // 已开通
        @SerializedName("using")
        public List<BankCardInfo> closedList; // 未开通
    }
}
