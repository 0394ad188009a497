/*
 * Lets the WebView load http and https pages itself and hands every other non-null link to the
 * system as an ACTION_VIEW intent.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;

/**
 * 在线支付网页 ("webRes")：网页里跳转支付宝、微信等 App 的链接交给系统打开
 */
public class PayWebFragment extends WebFragment {
    private static final String TAG = PayWebFragment.class.getSimpleName();

    @Override
    public boolean shouldOverrideUrlLoading(WebView webPage, String url) {
        // Returning false lets the WebView load the URL itself; a null URL is treated the same
        // way.
        if (url == null || URLUtil.isNetworkUrl(url)) return false;
        Logger.e(TAG, "url >>> " + url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Msgs.shortToast(requireContext(), "无法处理该请求");
        }
        // Returns true in both outcomes, so the WebView never tries to load the non-network URL
        // itself.
        return true;
    }
}
