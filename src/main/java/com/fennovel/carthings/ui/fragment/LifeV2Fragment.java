/*
 * Hosts a web page in the life tab: on first show it loads a fixed life-service page into the
 * WebFragment's web view, and a progress bar tracks loading. The bar appears when a page starts,
 * takes progress values while it is visible, and hides at 100 or when the page finishes, whichever
 * comes first. Title updates are ignored. onPreFinish lets a finish go ahead only when the base
 * fragment allows it and the activity is currently showing this fragment.
 */
package com.fennovel.carthings.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

public class LifeV2Fragment extends WebFragment {
    private static final String TAG = "LifeV2Fragment";
    private ProgressBar mWebProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onGenerateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.frag_life_v2, container, false);
    }

    @Override
    public void onInitView(View root) {
        super.onInitView(root);
        mWebProgress = Views.find(root, R.id.webProgress);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebProgress.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is applied only while the bar is visible, so a callback arriving after
        // onPageFinished does not show it again; a value of 100 hides it at once.
        if (Views.isVisible(mWebProgress)) {
            mWebProgress.setProgress(newProgress);
            if (newProgress >= 100) {
                mWebProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFirstShow() {
        getWebPage().loadUrl("http://wap.lifeservice.example/bmfw.html");
    }

    @Override
    public boolean onPreFinish(int from) {
        Logger.e(TAG, "onPreFinish>>" + getAssociateActivity().getShowingFragment().getClass().getSimpleName());
        return super.onPreFinish(from) && getAssociateActivity().getShowingFragment() == this;
    }
}
