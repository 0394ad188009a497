/*
 * Parses the map returned by an Alipay payment into its status, result and memo strings, and
 * success() is true only for status 9000.
 */
package com.fennovel.carthings.depens.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 描述：支付宝支付结果
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys other than the three known ones are ignored. A null map leaves every field null, so
     * success() returns false and toString prints null for each.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean success() {
        //- 9000：订单支付成功
        return "9000".equals(resultStatus);
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
