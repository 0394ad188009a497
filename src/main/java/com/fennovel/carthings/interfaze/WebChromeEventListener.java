/*
 * Listener form of a subset of WebChromeClient callbacks: page progress, title, icon, JavaScript
 * prompt and file chooser. FileChooserArgs carries the chooser mode and accept types fixed at
 * construction, plus the platform FileChooserParams when they are set separately.
 * SimpleWebChromeEventListener gives no-op defaults, so an implementer overrides only the
 * callbacks it needs.
 */
package com.fennovel.carthings.interfaze;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeEventListener {

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);

    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    boolean onOpenFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserArgs fileChooserArgs);

    /**
     * mode and acceptType are final, but the FileChooserParams field stays null until
     * setFileChooserParams is called, so getFileChooserParams may return null.
     */
    class FileChooserArgs {

        /**
         * Intended values for mode; the constructor does not check that mode is one of them.
         */
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;

        private final int mode;

        private final String[] acceptType;
        private WebChromeClient.FileChooserParams mFileChooserParams;

        public FileChooserArgs(int mode, String[] acceptType) {
            this.mode = mode;
            this.acceptType = acceptType;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Returns the held array itself, not a copy, so a caller's changes to it show through
         * here.
         */
        public String[] getAcceptTypes() {
            return acceptType;
        }

        public WebChromeClient.FileChooserParams getFileChooserParams() {
            return mFileChooserParams;
        }

        public void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams) {
            mFileChooserParams = fileChooserParams;
        }
    }

    /**
     * No-op implementation: each void callback does nothing, and both boolean callbacks return
     * false.
     */
    class SimpleWebChromeEventListener implements WebChromeEventListener {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return false;
        }

        @Override
        public boolean onOpenFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserArgs fileChooserArgs) {
            return false;
        }
    }
}
