// Stand-in for the Alipay payment task (an outside payment service): no payment can be made here,
// so every payment is answered as not paid (resultStatus "6001", never "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付服务在此不可用，未支付");
        result.put("result", "");
        return result;
    }
}
