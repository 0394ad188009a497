/*
 * Hosts the insurance web page, adds a menu entry that opens the user's insurance orders, and
 * turns a custom JS prompt into navigation to the policy form. When the page calls prompt with a
 * js: URI, onJsPrompt copies the query values into the fragment arguments and opens the form
 * instead of showing a dialog.
 */
package com.fennovel.carthings.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;

public class InsWebFragment extends WebFragment {
    private final static String TAG = "InsWebFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ins, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_ins){
            jumpRequireLogin(InsModuleActivity.MyInsOrderActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 拦截JS tips提示框
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 拦截应用自定义的JS接口
        Uri uri = Uri.parse(message);
        Logger.e(TAG, "onJsPrompt >>> " + uri.toString());
        // Every prompt with the js scheme is consumed: it is confirmed and reported as handled
        // even when the authority does not match, so no prompt dialog appears. Other messages fall
        // through to WebFragment.
        if ("js".equals(uri.getScheme())){
            // 目前仅有跳转到保险表单
            if ("com.fennovel.carthings".equals(uri.getAuthority())){
                // 保险公司ID
                String insId = uri.getQueryParameter("insId");
                String insNew = uri.getQueryParameter("insNew");
                // 保险LOGO
                String insImg = uri.getQueryParameter("insImg");
                // 保险名称
                String insName = uri.getQueryParameter("insName");
                // insNew is stored under both is_new and type; for example, insId=5&insNew=1 gives
                // insurance_list_id "5", is_new "1" and type "1". getQueryParameter returns null
                // for a parameter that is absent.
                Datas.argsOf(ensureArgs(),
                        "insurance_list_id", insId,
                        "is_new", insNew,
                        "type", insNew,
                        "insImg", insImg,
                        "insName", insName
                );
                jumpRequireLogin(InsModuleActivity.InsPolicyFormActivity.class);
            }
            result.confirm();
            return true;
        }

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
