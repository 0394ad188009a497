/*
 * Gson models for fuel data: per-vehicle consumption records, a detail record with a daily series,
 * fuel types, comparison statistics against others' values, and ranking entries. Alternate names
 * let one Oil class read totals, dates and daily use from responses that name them differently.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OilModule {
    public static class Oil {
        public String id;
        public String logo;
        @SerializedName(value = "vehicle_card")
        public String carNum;
        @SerializedName(value = "totalUse", alternate = {"allUse", "size"})
        public String oilTotal;
        @SerializedName(value = "date", alternate = "riqi")
        public String date;
        @SerializedName(value = "usecount", alternate = {"todayUse", "dayUse"})
        public String oilToday;
        @SerializedName(value = "price")
        public String cost;
        public String weekUse;
        public String monthUse;
    }

    /**
     * Adds the data array to the inherited Oil fields; each Stat holds one consumption value read
     * from usecount or dayUse.
     */
    public static class OilDetail extends Oil {
        @SerializedName(value = "data")
        public List<Stat> stats;

        public static class Stat {
            @SerializedName(value = "usecount", alternate = "dayUse")
            public float oil;
        }
    }

    public static class OilType {

        public String name;
        public String type;

    }

    /**
     * The summary totals arrive as strings, while each Item in list pairs this vehicle's value
     * with others_value as floats.
     */
    public static class OilStat {
        @SerializedName("own_oil")
        public String pingjunyouhao;
        @SerializedName("others_oil")
        public String pingjunyouhaoOther;
        @SerializedName("oil_price")
        public String chengben;
        @SerializedName("mileage")
        public String kms_num;
        @SerializedName("usecount")
        public String pays_num;
        public List<Item> list;

        public static class Item {
            public String name;
            public String hidden_value;
            public float value;
            public float others_value;
        }
    }

    public static class OilRanking {
        public String vehicle_logo;
        public String vehicle_card;
        public String count;
        public int percentage;
        public String rank;
    }
}
