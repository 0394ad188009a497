/*
 * Hosts a business WebFragment inside an MVP activity and reacts to the fragment's page events
 * through the two listener interfaces it implements. onCreate must run before any page callback,
 * because it finds the progress bar that onPageStarted, onProgressChanged and onPageFinished all
 * use. The bar is shown when a page starts, advanced while it is visible, and hidden at 100
 * percent or when the page finishes. Subclasses override the no-op hooks to decide on URLs,
 * titles, prompts and file choosers.
 */
package com.fennovel.carthings.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.interfaze.WebChromeEventListener;
import com.fennovel.carthings.interfaze.WebViewClientEventListener;
import com.fennovel.carthings.ui.fragment.WebFragment;
import com.fennovel.carthings.util.Views;

/**
 * MVP模块的网页Activity实现基类<br />
 * 内置一个WebFragment实现<br />
 * 集成了WebViewClient、WebChromeClient的个性化网页事件，供子类决策
 * @param <V> 业务相关的Fragment类
 * @param <P> 业务相关的Presenter
 */
public abstract class WebMvpActivity<V extends WebFragment<? super P>, P extends BaseContract.BaseIPresenter<? super V>>
        extends AppMvpActivity<V, P> implements WebViewClientEventListener, WebChromeEventListener {

    private ProgressBar mWebProgress;

    @Override
    protected int getContentView() {
        return R.layout.acti_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the progress callbacks below, which use it without a null check, so it has to
        // be found here before any page event arrives.
        mWebProgress = Views.find(this, R.id.webProgress);
        getToolbar().setContentInsetStartWithNavigation( 0 );
    }

    @Override
    protected boolean shouldBackPressedFinish(int times) {
        // Returns false whatever the press count, so this check never asks the base class to
        // finish the activity on a back press.
        return false;
    }


    /**
     * Once the bar is hidden here, onProgressChanged stops updating it, because it acts only while
     * the bar is visible. A later onPageStarted shows the bar again.
     */
    protected void disableWebProgress(){ mWebProgress.setVisibility(View.GONE); }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Hidden bars are skipped, for example after disableWebProgress or after a finished load.
        // At a newProgress of 100, the bar is set to 100 and then hidden in the same call.
        if(Views.isVisible(mWebProgress)){
            mWebProgress.setProgress(newProgress);
            if(newProgress >=100) mWebProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String msg, String defVal, JsPromptResult promptResult) { return false; }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {}

    @Override
    public void onReceivedTitle(WebView webView, String title) {}

    @Override
    public boolean onOpenFileChooser(WebView webView, ValueCallback uriValueCallback, FileChooserArgs fileChooserArgs) { return false; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) { return false; }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) { mWebProgress.setVisibility(View.VISIBLE); }

    @Override
    public void onPageFinished(WebView webView, String s) { mWebProgress.setVisibility(View.GONE); }

    @Override
    public void onLoadResource(WebView webView, String s) {}
}
