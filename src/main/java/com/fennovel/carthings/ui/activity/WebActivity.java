/*
 * Generic base for pages hosted by a WebFragment, implementing the page and browser listener
 * interfaces to drive a progress bar and a close button. onPageStarted shows the bar,
 * onProgressChanged fills it only while it is visible, and onPageFinished hides it, so only a new
 * page start brings it back. The close item sits in a separate ActionMenuView whose clicks go
 * through onOptionsItemSelected, the same path as the toolbar menu.
 */
package com.fennovel.carthings.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fennovel.carthings.R;
import com.fennovel.carthings.interfaze.WebChromeEventListener;
import com.fennovel.carthings.interfaze.WebViewClientEventListener;
import com.fennovel.carthings.ui.fragment.WebFragment;
import com.fennovel.carthings.util.Views;

/**
 * 网页加载 activity
 *
 */
public abstract class WebActivity<T extends WebFragment> extends AppActivity<T>
        implements WebViewClientEventListener, WebChromeEventListener {
    private static final String TAG = "WebActivity";

    private ProgressBar mWebProgress;
    private ActionMenuView mMenuHolder;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views come from the acti_web layout returned by getContentView, and are set before
        // onCreateOptionsMenu or any page callback uses them.
        mWebProgress = Views.find(this, R.id.webProgress);

        mMenuHolder = Views.find(this, R.id.menuHolder);
        // Routing the holder's clicks here lets action_close finish the activity wherever it sits.
        mMenuHolder.setOnMenuItemClickListener(this::onOptionsItemSelected);

        getToolbar().setContentInsetStartWithNavigation(0);

    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // close_2 goes into the separate holder and web into the toolbar menu. mMenuHolder must
        // already be set by onCreate.
        getMenuInflater().inflate(R.menu.close_2, mMenuHolder.getMenu());
        getMenuInflater().inflate(R.menu.web, menu);
        return true;
    }


    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_close) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }


    @Override public void onProgressChanged(WebView view, int newProgress) {
        // Progress is applied only while the bar is visible. Once onPageFinished has hidden it,
        // late updates such as 60 and then 100 leave it hidden.
        if (Views.isVisible(mWebProgress)) {
            mWebProgress.setProgress(newProgress);
            if (newProgress >= 100) {
                mWebProgress.setVisibility(View.GONE);
            }
        }

    }


    @Override public void onLoadResource(WebView view, String url) {
    }


    @Override public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        return false;
    }


    @Override public boolean onOpenFileChooser(WebView webView, ValueCallback filePathCallback,
            FileChooserArgs fileChooserParams) {
        return false;
    }


    @Override public void onReceivedTitle(WebView view, String title) {
    }


    @Override public void onReceivedIcon(WebView view, Bitmap icon) {

    }


    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mWebProgress.setVisibility(View.VISIBLE);
    }


    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }


    @Override public void onPageFinished(WebView view, String url) {
        mWebProgress.setVisibility(View.GONE);
    }


    @Override protected boolean shouldBackPressedFinish(int level) {
        return false;
    }


    @Override protected int getContentView() {
        return R.layout.acti_web;
    }


}
