/*
 * Starts payment in the Alipay app. payByQrCode opens a deep link carrying the scanned code, and
 * AliPayTask runs the SDK's order payment off the UI thread and then shows a toast with the
 * outcome.
 */
package com.fennovel.carthings.depens.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fennovel.carthings.App;

import java.util.Map;

public class AliPay {

    private static final String TAG = "WxPay";

    public static void pay() {
    }

    /**
     * 打开支付宝扫码付款，qrCode 为收款码。Without the Alipay app installed startActivity throws
     * ActivityNotFoundException, which the callers catch.
     */
    public static void payByQrCode(String qrCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(qrCode)));
        // Needed because the application context, not an activity, starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    private static class AliPayTask extends AsyncTask<String, Void, Map<String, String>> {
        private Fragment ctxt;

        AliPayTask(Fragment ctxt) {
            this.ctxt = ctxt;
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            PayTask alipay = new PayTask(ctxt.getActivity());
            // This call blocks, hence the background thread. params[0] is the order string, and
            // true shows the SDK's loading UI.
            Map<String, String> result = alipay.payV2(params[0], true);
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, String> resultMap) {
            if (resultMap == null)
                return;
            // Only resultStatus 9000 counts as paid, so any other code or a missing key shows the
            // failure toast.
            boolean isSuccess = TextUtils.equals(resultMap.get("resultStatus"), "9000");
            Toast.makeText(ctxt.getContext(), isSuccess ? "订单支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

}
