/*
 * Holds Gson-mapped data for account screens: withdrawal accounts with tips, trade details, reward
 * points, income and withdrawal records, and balance figures. Amounts, scores and times are kept
 * as strings exactly as received.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AccountModule {

    public static class ExtractCashResult {
        /**
         * order_id is package-private, so only code in this package can read it.
         */
        String order_id;
    }

    public static class WithdrawInfo {
        public List<AccountModule.Account> list;
        public List<String> tips;
    }

    public static class Account {
        public static final int ALIPAY = 2;
        public static final int BC = 1;

        public int is_add;
        public int type; // 1 银行卡, 2 支付宝
        public String bank_id;
        public String img;
        public String name;
        public String deposit_no;

        public boolean hasAccount() {
            return is_add == 0;
        }
    }

    public static class TradeDetail {
        public List<String> list;
        public String title;
        /**
         * Gson fills this from either "score" or "money", so one class serves both kinds of detail
         * payload. If both keys appear, the last one read wins.
         */
        @SerializedName(alternate = {"money"}, value = "score")
        public String score;
    }

    public static class RpModule {
        public static class RpInfo {
            public String total_score;
            public String score;
            public List<RpType> list;

            public static class RpType {
                public int type;
                public String title;
            }
        }

        public static class RpItem {
            public String id;
            public String score;
            public String title;
            public String creat_time;
        }
    }

    public static class IncomeModule {
        public static class IncomeInfo {
            public String balance;
            public String total_profit;
            public List<IncomeType> list;

            public static class IncomeType {
                public int type;
                public String title; // 类型描述
            }
        }

        public static class IncomeItem {
            public String profit_desc;
            public String profit_type;
            public String money;
            public String is_profit;
            public String type;
            public String id;
            public String creat_time;
            public String end_time;
            public String title;
            public String order_num;
        }

        public static class WithdrawItem {
            public String creat_time; //提现申请时间
            public String deposit_money; //提现金额
            public String title; //类型
            public String status;
            public String status_desc;
            public String id;
        }
    }

    /**
     * Balance is a non-static inner class, unlike its siblings, so each instance is tied to an
     * enclosing AccountModule instance.
     */
    public class Balance {
        public String y_profit;
        public String t_profit;
        public String d_profit;
        public String user_balance;
    }
}
