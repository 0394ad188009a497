/*
 * Holds the shared Car and Insurance records parsed by Gson. Car maps server keys to its own field
 * names and decodes its binding and default flags from string codes. Insurance keeps three
 * notification switches private and exposes them as booleans stored as "1" or "2".
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class Common {
    public static class Car {
        public String id;
        @SerializedName("mobile") public String insComPhone; //保险联系电话
        @SerializedName(alternate = {"brandName"}, value = "vehicle_brand") public String brand; //品牌
        @SerializedName("vehicle_card")          public String carNum; //车牌号
        public String din;
        @SerializedName(alternate = {"picturePath"}, value = "vehicle_logo") public String logo;
        /**
         * Names shift between the JSON and Java: typeId and typeName fill modelId and model, while
         * modelId and modelName fill seriesId and series.
         */
        @SerializedName("typeId") public String modelId;
        @SerializedName("typeName") public String model; // 车型
        @SerializedName("modelName") public String series; //车系
        @SerializedName("modelId") public String seriesId;
        @SerializedName("name") public String insComName;
        public String sn;
        public String is_default = ""; // "1" 为默认
        public String binding = "";
        public String vehicle_openid; //车openid
        public String brandId; //品牌Id;
        public String score;
        /**
         * Maps binding "1" to 绑定 and "2" to 解绑. Null or any other code, including the initial
         * empty string, yields 未知.
         */
        public String getBindingStat() {
            // This check is needed because switching on a null String throws NullPointerException,
            // and Gson sets the field to null when the JSON value is null.
            if (binding == null) return "未知";

            String stat = "未知";
            switch (binding) {
                case "1":
                    stat = "绑定";
                    break;
                case "2":
                    stat = "解绑";
                    break;
                default: break;
            }

            return stat;
        }

        public boolean hasBound() {
            return binding != null && binding.equals("2");
        }

        /**
         * True only for "1"; null, empty or any other value means not default.
         */
        public boolean isDefault() {
            return is_default != null && is_default.equals("1");
        }
    }

    public static class Insurance {
        public String id;
        @SerializedName("vehicle_card") public String carNum; //车牌号
        @SerializedName("vehicle_id")   public String carId; //车辆ID
        @SerializedName("mobile")       public String insComPhone; //保险公司电话
        @SerializedName("maintain_date") public String insDate = ""; //保险到期日期
        @SerializedName("maintain_kilometre") public String mileage; //保养里程
        @SerializedName(alternate = {"brandName", "vehicle_name"}, value = "vehicle_brand") public String brand;
        @SerializedName("name")         public String insComName; //保险公司名称
        /**
         * The getters below treat anything but "1" as off, including the initial empty string and
         * null. The setters only ever write "1" or "2".
         */
        private String is_mobile = ""; //是否开启手机通知(1开启, 2关闭)
        private String is_sms = ""; //是否开启短信通知(1开启, 2关闭)
        private String is_push = ""; //是否开启app通知(1开启, 2关闭)

        public boolean isPhoneNotif() {
            return is_mobile != null && is_mobile.equals("1");
        }

        public void setIsPhoneNotif(boolean checked) {
            is_mobile = checked ? "1" : "2";
        }

        public boolean isMsgNotif() {
            return is_sms != null && is_sms.equals("1");
        }

        public void setIsMsgNotif(boolean checked) {
            is_sms = checked ? "1" : "2";
        }

        public boolean isPush() {
            return is_push != null && is_push.equals("1");
        }

        public void setPush(boolean checked) {
            is_push = checked ? "1" : "2";
        }
    }
}
