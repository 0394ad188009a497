/*
 * Listener form of four WebViewClient callbacks: page start, page finish, URL-loading override and
 * resource loads. SimpleWebViewClientEventListener gives empty defaults, and its
 * shouldOverrideUrlLoading returns false.
 */
package com.fennovel.carthings.interfaze;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientEventListener {

    void onPageFinished(final WebView webView, String url);

    void onPageStarted(WebView view, String url, Bitmap bitmap);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onLoadResource(WebView view, String url);

    /**
     * No-op base: extend it and override only the callbacks needed.
     */
    class SimpleWebViewClientEventListener implements WebViewClientEventListener {

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    }

}
