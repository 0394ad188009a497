/*
 * Data holders for user and car payloads, mapped by Gson through SerializedName: UserInfo carries
 * the account, pending order counts and a nested DyncUserInfo; MyCarInfo2 is one car with status
 * objects and code lookups; MyCarInfo pairs a default car with a list.
 */
package com.fennovel.carthings.data.modle;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.util.Strings;

import java.io.Serializable;
import java.util.List;

public class UserModule {

    public static class UserInfo implements BaseModel{
        public String id;
        public String score;  //工分
        public String bio; //简介
        public String mobile;
        public String nickname;
        public String avatar;   //头像
        public String service_provider;   //服务商申请状态
        public String username;
        /**
         * Gson fills this from the key level_id, or from user_level when that is the name the
         * payload uses.
         */
        @SerializedName(alternate = "user_level", value = "level_id")
        public int level_id;    //认证状态
        @SerializedName("openid")
        public String openId;  //openid
        public String token;
        public String wztoken;    //停车助手token
        @SerializedName("order_list")
        public List<OrderStatus> orderStatus;  //代付款订单数
        @SerializedName("wz_info")
        public DyncUserInfo dyncUserInfo;
        /**
         * Starts as "0" and keeps that value when the JSON has no coupon_num key.
         */
        public String coupon_num = "0"; //停车卷
        public static class OrderStatus implements Serializable {
            public String name;   //状态名称
            public int count;  //订单数量
            public int type; //状态码
            //0 待成团  1待付款  2待使用  3退款/售后
            public String url; // icon url
        }
    }

    /**
     * Inherits every UserInfo field, so a wz_info object may also carry account fields besides the
     * provider and balance ones added here.
     */
    public static class DyncUserInfo  extends UserInfo{
        public String is_provider;  //是服务商
        /**
         * True only when is_provider equals "1"; "0" or any other value gives false.
         */
        public boolean isProvider(){
            return !Strings.isNullOrEmpty(is_provider) && is_provider.equals("1");
        }
        public String provider_url;  //是服务商uri
        public String level_name;   //认证等级高名称
        public String balance;   //余额
        public String balance_desc;
        public float balance_unit;
        public float score_unit;
        public String score_desc;   //工分
        public String cash_coupon;  //停车卷
    }

    public static class MyCarInfo2 {
        public String id;
        public String sn;
        public String vehicle_card;  //车牌号
        public String vehicle_logo;  //车品牌
        public String vehicle_mileage;  //行驶里程


        public int is_default; //是默认车 0/1   0是默认车
        public Status burglarproof;   //防盗状态
        public Status status;
        public String binding;   //车辆绑定状态
        public String position; //车辆位置
        public String vehicle_openid;
        public String din;    //服务器状态代码

        /**
         * True only for binding code "2"; null or any other code gives false.
         */
        public boolean hasBound(){
            return binding!=null && binding.equals("2");
        }
        /**
         * Maps code "1" to 绑定 (bind) and "2" to 解绑 (unbind); null and every other value fall back
         * to 未知 (unknown).
         */
        public String getBindingStat(){
            if(binding == null) return "未知";
            switch (binding){
                case "1": return "绑定";
                case "2": return "解绑";
                default:  return "未知";
            }
        }


        /**
         * Parses a colour string such as "#FF0000"; any exception from parsing is swallowed and
         * opaque black from "#000000" is returned instead.
         */
        public static int getColor(String col){
            int colorcode = Color.parseColor("#000000");
            try{
                colorcode = Color.parseColor(col);
            }catch (Exception e){}
            return colorcode;
        }

        public static class Status{
            public int status;
            public String msg;
            public String color;

        }
    }

    //添加车辆中 获取 车列表
    public static class MyCarInfo{
        /**
         * The payload's is_default key holds a single car object, mapped here to def.
         */
        @SerializedName("is_default")
        public Common.Car def;
        public List<Common.Car> list;
    }

}
