/*
 * Defines coupon usage states with numeric ids, and the Gson-mapped Coupon record with a local
 * checked flag that toggle flips.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class CouponModule {
    /**
     * The ids do not follow declaration order: PICKED is 1, USED 2 and EXPRIED 3. Use getId rather
     * than ordinal when the number is needed.
     */
    public static enum CouponUsageState {
        PICKED(1),
        EXPRIED(3),
        USED(2);

        int id;

        CouponUsageState(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public static class Coupon implements BaseModel {
        public String id; // 编号
        public String name; // 优惠卡券的名称
        public String introduce; // 描述
        public String merchant_name; // 商户名称
        public String use_time; // 使用时间
        @SerializedName("money") public float amount; // 金额
        public String  type;
        @SerializedName("web_url") public String usageRuleUrl; //使用规则
        public String coupon_type_img;
        public String  max_consumption;

        public boolean checked;

        public void toggle() {
            checked = !checked;
        }
    }
}
