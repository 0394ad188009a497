/*
 * Shows the mall site in a WebView and keeps the login token in the page's query string. Each URL
 * it loads through getParamedUrl gets the current token, or a placeholder when logged out, and
 * when a LOG_IN event arrives, a page on the mall host is reloaded with the new token. The page
 * talks to native code through JavaScript prompt messages in a js scheme, which either report an
 * expired token or ask for goods share info. The presenter's answer to a share request opens a
 * share dialog. Link handling sends external schemes to other apps and gives the payment host a
 * Referer.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.dialog.ShareDialog;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;

import java.util.HashMap;
import java.util.Map;

public class MallFragment extends MallModuleFragment {

    private static final String TAG = MallFragment.class.getSimpleName();

    @Override
    protected void onFirstShow() {
        // The first visible show loads the mall root with the token parameters already attached.
        getWebPage().loadUrl(getParamedUrl("http://mall.example/"));
    }

    @Override
    public void onLogStatusChanged(LogStatusEvent aLogStatusEvent) {
        super.onLogStatusChanged(aLogStatusEvent);

        // Only LOG_IN triggers a reload, and only when the current page is on the mall host, so
        // other sites shown in the view keep their own URL.
        if (aLogStatusEvent.status == LogStatusEvent.LogStatus.LOG_IN) {
            Logger.e(TAG, "onRefreshPage >>> ");
            String url = getWebPage().getUrl();
            if (Strings.isNullOrEmpty(url)) return;
            if (!"mall.example".equals(Uri.parse(url).getHost())) return;

            String paramedUrl = getParamedUrl(url);
            Logger.e(TAG, "url >>> " + paramedUrl);

            getWebPage().loadUrl(paramedUrl);
        }
    }

    /**
     * Rebuilds the query with the existing parameters, except any previous token and type, then
     * appends the current values.
     */
    private String getParamedUrl(String aUrl) {
        String qbToken = AppManager.get().getQBToken();
        // When no token is stored, the parameter still appears, with the literal value unlogin.
        String ssid = Strings.isNullOrEmpty(qbToken) ? "unlogin" : qbToken;

        Uri uri = Uri.parse(aUrl);
        // clearQuery keeps scheme, host and path but drops the query, so the loop below must copy
        // the wanted parameters back, keeping repeated values in order.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("wztoken".equals(name) || "type".equals(name)) continue;
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        // For example, /a?x=1&wztoken=old&type=ios becomes /a?x=1&wztoken=<current
        // token>&type=android.
        String url = builder.appendQueryParameter("wztoken", ssid)
                .appendQueryParameter("type", "android")
                .build().toString();
        Logger.e(TAG, "url >>> " + url);
        return url;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.e(TAG, "onJsPrompt >>> " + message);
        Uri uri = Uri.parse(message);

        // Every prompt whose message uses the js scheme is handled here; other messages go to the
        // default WebView handling.
        if ("js".equals(uri.getScheme())) {
            if ("com.wztjt168.wanzhuanqianbao".equals(uri.getAuthority())) {
                String action = uri.getQueryParameter("action");
                if (action != null) {
                    if (action.equals("1")) { // token 过期，登录
                        Logger.w(TAG, "<<<tokenExpired>>>");
                        EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.EXPIRED);
                        // Stops the pull-to-refresh indicator before opening the login screen and
                        // finishing this activity.
                        getRefreshHolder().setRefreshing(false);
                        jump(UserModuleActivity.LoginV2Activity.class);
                        requireActivity().finish();
                    } else if (action.equals("2")) { // 分享
                        String goodsId = uri.getQueryParameter("id");
                        Logger.w(TAG, "<<<share>>> goodsId = " + goodsId);
                        // goods_id is passed even when the page left out id, in which case the
                        // value is null.
                        Datas.argsOf(args, new String[]{"goods_id", goodsId});
                        presenter.getGoodsShareInfo(args);
                    }
                }
            }

            // The prompt is confirmed for each js-scheme message, including unknown authorities or
            // actions, so the page's prompt call returns and no dialog is shown.
            result.confirm();
            return true;
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    /**
     * Makes sure the scripted redirect used on Android 4.4 happens only once per fragment
     * instance.
     */
    private boolean mFirstVisitWXH5PayUrl = true;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (url == null) return false;

        Uri uri = Uri.parse(url);

        try {
            String scheme = uri.getScheme();
            if (scheme == null) return false;

            Logger.e(TAG, "scheme >>>" + scheme + ", url >>> " + url);

            // App schemes and mail or phone links are handed to the system with ACTION_VIEW in a
            // new task, and the WebView does not load them.
            if (scheme.startsWith("weixin") || scheme.startsWith("alipays") ||
                    scheme.startsWith("mailto") || scheme.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Reached when starting the external intent throws, for example when no app can handle
            // the scheme; the toast says the request cannot be handled.
            Msgs.shortToast(App.get(), "无法处理该请求");
            return false;
        }

        // 微信 H5 支付：加载时带上 Referer
        if ("wx.tenpay.com".equals(uri.getHost())) {
            Logger.e(TAG, "微信 H5 支付");

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) { // for 4.4.x
                // On Android 4.4, the first visit loads a small page at the mall base URL whose
                // script goes to the payment URL, so that navigation starts from a mall page.
                if (mFirstVisitWXH5PayUrl) {
                    String newWebData = "<script>window.location.href=\"" + url + "\";</script>";
                    view.loadDataWithBaseURL("http://mall.example/", newWebData, "text/html", "utf-8", null);
                    Logger.e(TAG, "微信 H5 支付 for 4.4.x");
                    mFirstVisitWXH5PayUrl = false;
                }
            } else { // other versions
                // On other versions, the payment URL is loaded directly with an explicit Referer
                // header.
                Map<String, String> header = new HashMap<>(1);
                header.put("Referer", "http://mall.example/");
                view.loadUrl(url, header);
                return true;
            }

            // On Android 4.4, this lets the WebView load the URL itself, both after the first
            // scripted redirect and on later visits.
            return false;
        }

        // Every other http-like URL is loaded in this same WebView, which keeps navigation inside
        // the fragment.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onGoodsShareInfoAvailable(ShareInfo aShareInfo) {
        showShareDialog(aShareInfo);
    }

    private void showShareDialog(ShareInfo aInfo) {
        ShareDialog dialog = new ShareDialog();
        // The share info is added to the inherited args bundle, which becomes the dialog's
        // arguments.
        args.putSerializable("shareInfo", aInfo);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }
}
