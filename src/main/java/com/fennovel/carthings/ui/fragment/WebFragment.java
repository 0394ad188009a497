/*
 * Hosts a WebView inside a SwipeRefreshLayout and shows the "webRes" argument either as an
 * http/https page or, for any other value, as inline HTML. Setup runs in order: onAttach picks up
 * the host activity as optional client and chrome listeners, onCreate reads the arguments and
 * registers for pre-finish, onInitView configures the WebView, and onFirstShow loads the content.
 * The inner WebViewClient and WebChromeClient pass each event first to the activity listener and
 * then to this fragment's matching method, which subclasses override. For prompts and file
 * choosers, a true result from the listener means the fragment is not asked. onDestroyView tears
 * the WebView down and nulls it, and the lifecycle methods check for that.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.interfaze.WebChromeEventListener;
import com.fennovel.carthings.interfaze.WebViewClientEventListener;
import com.fennovel.carthings.ui.activity.BaseActivity;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

/**
 * The fragment implements both listener interfaces itself, so its own mostly empty methods are the
 * default handling that subclasses replace.
 */
public class WebFragment<P extends BaseContract.BaseIPresenter> extends AppFragment<P> implements WebViewClientEventListener, WebChromeEventListener {

    private static final String TAG = "WebFragment";
    private WebView           mWebPage;
    private String            mRes;
    /**
     * Pull-to-refresh wrapper. It is disabled in onInitView, so a subclass has to enable it
     * through getRefreshHolder before a swipe can reach refreshPage.
     */
    private SwipeRefreshLayout mRefreshHolder;
    private Bundle                  mArgs;

    /**
     * Each listener is set only if the host activity implements that interface and stays null
     * otherwise; every forward checks for null.
     */
    private WebViewClientEventListener mClientEventListener;
    private WebChromeEventListener     mChromeEventListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebViewClientEventListener) {
            mClientEventListener = (WebViewClientEventListener) context;
        }

        if (context instanceof WebChromeEventListener) {
            mChromeEventListener = (WebChromeEventListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle $savedInstanceState) {
        super.onCreate($savedInstanceState);
        setHasOptionsMenu(true);
        // Registering lets onPreFinish turn back presses into WebView history navigation.
        getAssociateActivity().addOnPreFinishListener(this);
        mArgs = ensureArgs();
        // webRes may be a URL or an HTML string; onFirstShow decides which.
        mRes = mArgs.getString("webRes");
    }

    @Override
    public void onInitView(View $contentView) {
        // setUpWebView has to run after this lookup, because it returns early while mWebPage is
        // null.
        mWebPage = (WebView) Views.find($contentView, R.id.webPage);
        setUpWebView();
        mRefreshHolder = (SwipeRefreshLayout) Views.find($contentView, R.id.refreshHolder);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        mRefreshHolder.setEnabled(false);
    }

    public WebView getWebPage() {
        return mWebPage;
    }

    public String getWebRes() {
        return mRes;
    }

    public void loadUrl(String $url) {
        // Valid only between onInitView and onDestroyView, while mWebPage is set.
        mWebPage.loadUrl($url);
    }

    public SwipeRefreshLayout getRefreshHolder() {
        return mRefreshHolder;
    }

    public void refreshPage() {
        mWebPage.reload();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    private void setUpWebView() {
        final WebView wv = mWebPage;
        if (wv == null) return;

        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(true); // 设置支持Javascript主要针对h5方案

        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportZoom(true); // 是否可以缩放，默认true
        s.setAllowFileAccess(true); // 是否允许本地访问本地文件，默认true
        // Pages loaded from file URLs still cannot read other files or other origins through
        // script, even though file access itself is on.
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setBuiltInZoomControls(true); // 设置内置的缩放控件。 若为false，
        // 则该WebView不可缩放
        s.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        s.setDomStorageEnabled(true);

        // From Lollipop, compatibility mode lets https pages load some http subresources, such as
        // images, as older WebViews did by default.
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // These two clients route WebView events to the activity listeners and to this fragment's
        // hook methods.
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());

        wv.setHorizontalScrollBarEnabled(false);// 水平滚动条
        wv.setVerticalScrollBarEnabled(false);
    }

    /**
     * Detaches the WebView from its parent, then clears the in-memory cache (false keeps disk
     * files), the history and the tag. destroy comes last because the WebView cannot be used after
     * it.
     */
    private void releaseWebView() {
        final WebView wv = mWebPage;
        if (wv == null) return;
        wv.removeAllViews();

        ViewGroup vg = (ViewGroup) wv.getParent();
        vg.removeView(wv);

        // WebView pointer holds all webview resource in sys heap,so we have to indicate it go to
        // release memory if we don't use it anymore;
        wv.clearCache(false);
        wv.clearHistory();
        wv.setTag(null);
        wv.destroy();
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        WebView wv = mWebPage;
        if (wv == null) return;
        if (URLUtil.isHttpUrl(mRes) || URLUtil.isHttpsUrl(mRes)) {
            wv.loadUrl(mRes);
        } else {
            wv.loadDataWithBaseURL(null, mRes, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView wv = mWebPage;
        if (wv == null) return;
        // Resuming and pausing the WebView with the fragment restarts and halts its own
        // processing, such as timers and animations.
        wv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView wv = mWebPage;
        if (wv == null) return;
        wv.onPause();
    }

    @Override
    public void onDestroyView() {
        releaseWebView();
        // Nulling mWebPage makes onPreFinish and the other null-checking methods return early once
        // the WebView is destroyed.
        mWebPage = null;
        super.onDestroyView();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_web_only;
    }


    /**
     * Default hooks do nothing; subclasses override the ones they need, and the inner clients call
     * them after the activity listener.
     */
    @Override
    public void onProgressChanged(WebView $webPage, int $progress) {
    }

    @Override
    public void onPageStarted(WebView $webPage, String $url, Bitmap $bitmap) {

    }

    @Override
    public void onLoadResource(WebView $webPage, String $url) {
    }

    @Override
    public void onPageFinished(WebView $wv, String $url) {// 页面加载完成后
        Logger.e(TAG, "onPageFinished >>> " + $wv.getTitle());
    }

    @Override
    public void onReceivedIcon(WebView $webPage, Bitmap $bitmap) {
    }

    @Override
    public void onReceivedTitle(WebView $wv, String $title) {// 获取WebView标题
        // Sets the activity title from the WebView's current title rather than from the $title
        // argument.
        getActivity().setTitle($wv.getTitle());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView $webPage, String $url) {
        // false lets the WebView load every URL itself; the inner client returns this value as its
        // own result.
        return false;
    }


    /**
     * For FINISH_TYPE_BACK and FINISH_TYPE_ACTIONBAR, while there is history, this goes back one
     * page and returns false to block finishing. Otherwise it returns true and finishing proceeds.
     */
    @Override
    public boolean onPreFinish(int $finishMode) {
        Logger.e(TAG, "onPreFinish >>> " + $finishMode);
        WebView wv = mWebPage;
        if (wv == null) return true;
        // With history A then B and a back press, the WebView returns to A and finishing is
        // blocked; at A canGoBack is false, so the next press finishes.
        if (wv.canGoBack() && ($finishMode == BaseActivity.FINISH_TYPE_BACK || $finishMode == BaseActivity.FINISH_TYPE_ACTIONBAR)) {
            wv.goBack();
            return false;
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView $webPage, String $url, String $message, String $defaultValue, JsPromptResult $jsPromptResult) {
        // false leaves the prompt to the WebView's default handling.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem $item) {
        Logger.w(TAG, "onOptionsItemSelected");
        switch ($item.getItemId()) {
            case R.id.action_refresh:
                refreshPage();
                return true;
        }
        return super.onOptionsItemSelected($item);
    }

    @Override
    public boolean onOpenFileChooser(WebView $webPage, ValueCallback $filePathCallback, FileChooserArgs $fileChooserArgs) {
        // false reports the request as not handled; WebFeedbackFragment overrides this to show its
        // pickers.
        return false;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView $webPage, String $url) {
            if (mClientEventListener != null) {
                // The listener's return value is ignored; only this fragment's
                // shouldOverrideUrlLoading decides whether the load is taken over.
                mClientEventListener.shouldOverrideUrlLoading($webPage, $url);
            }
            return WebFragment.this.shouldOverrideUrlLoading($webPage, $url) ;
        }

        @Override
        public void onPageStarted(WebView $wv, String $url, Bitmap $favicon) {
            Logger.e(TAG, "onPageStarted >>> " + $url);
            if (mClientEventListener != null) {
                mClientEventListener.onPageStarted($wv, $url, $favicon);
            }
            WebFragment.this.onPageStarted($wv, $url, $favicon);
        }

        @Override
        public void onLoadResource(WebView $wv, String $url) {
            if (mClientEventListener != null) {
                mClientEventListener.onLoadResource($wv, $url);
            }
            WebFragment.this.onLoadResource($wv, $url);
        }

        @Override
        public void onPageFinished(WebView $wv, String $url) {
            // Stops any pull-to-refresh spinner once a page finishes, including after
            // refreshPage's reload.
            mRefreshHolder.setRefreshing(false);// 刷新完成
            if (mClientEventListener != null) {
                mClientEventListener.onPageFinished($wv, $url);
            }
            WebFragment.this.onPageFinished($wv, $url);
            Logger.e(TAG, "onPageFinished >>> " + $wv.getTitle());
        }

        @Override
        public void onReceivedError(WebView $webPage, int $code, final String $desc, String $url) {
            // Shows the WebView's error description as a short toast, and nothing more.
            Msgs.shortToast(WebFragment.this.getContext(), $desc);
        }

        @Override
        public void onReceivedSslError(WebView $wv, SslErrorHandler $sslErrorHandler, SslError $sslError) {
            Logger.w(TAG, "onReceivedSslError >>> " + $sslError.toString());
            // Cancelling stops the load of any page with a certificate error; the user is never
            // offered a way to proceed.
            $sslErrorHandler.cancel();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView $webPage, int $progress) {
            if (mChromeEventListener != null) {
                mChromeEventListener.onProgressChanged($webPage, $progress);
            }
            WebFragment.this.onProgressChanged($webPage, $progress);
        }

        @Override
        public void onReceivedTitle(WebView $webPage, String $title) {
            if (mChromeEventListener != null) {
                mChromeEventListener.onReceivedTitle($webPage, $title);
            }
            Logger.e(TAG, "onReceivedTitle >>> " + $title);
            WebFragment.this.onReceivedTitle($webPage, $title);
        }

        @Override
        public void onReceivedIcon(WebView $webPage, Bitmap $icon) {
            if (mChromeEventListener != null) {
                mChromeEventListener.onReceivedIcon($webPage, $icon);
            }
            WebFragment.this.onReceivedIcon($webPage, $icon);
        }

        @Override
        public boolean onJsPrompt(WebView $webPage, String $url, String $message, final String $defaultValue, JsPromptResult $jsPromptResult) {
            boolean used = false; // 监听javascript中的prompt事件，即调用input方法或window.prompt
            if (mChromeEventListener != null){
                used=mChromeEventListener.onJsPrompt($webPage, $url, $message, $defaultValue, $jsPromptResult);
            }
            Logger.e(TAG, "onJsPrompt >>> " + $message);

            // A listener returning true short-circuits the ||, so the fragment's onJsPrompt is not
            // called; if both return false, the WebView handles the prompt.
            return used || WebFragment.this.onJsPrompt($webPage, $url, $message, $defaultValue, $jsPromptResult);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView $webPage, ValueCallback<Uri[]> $filePathCallback, FileChooserParams $fileChooserParams) {
            Logger.e(TAG, "onShowFileChooser >>> ");
            String[] acceptTypes = $fileChooserParams.getAcceptTypes();
            int mode = $fileChooserParams.getMode();
            // Wraps the mode and accept types in FileChooserArgs and attaches the original params,
            // so handlers can build the system chooser intent from them.
            FileChooserArgs args = new FileChooserArgs(mode, acceptTypes);
            args.setFileChooserParams($fileChooserParams);

            return showFileChooser($webPage, $filePathCallback, args);
        }

        // Legacy file chooser callback with accept type and capture
        public void openFileChooser(ValueCallback<Uri> $uploadMsg, String $acceptType, String $capture) {
            // These legacy methods carry no @Override because the SDK's WebChromeClient does not
            // declare them. Only this three-argument form opens a chooser, and its callback takes
            // a single Uri.
            Logger.e(TAG, "openFileChooser >>> 3" + $acceptType + "," + $capture);

            // MODE_OPEN with the single accept type. No FileChooserParams are attached on this path.
            FileChooserArgs fileChooserArgs = new FileChooserArgs(FileChooserArgs.MODE_OPEN, new String[] { $acceptType });
            showFileChooser(getWebPage(), $uploadMsg, fileChooserArgs);
        }

        // Legacy file chooser callback with accept type only
        public void openFileChooser(ValueCallback<Uri> $uploadMsg, String $acceptType) {
            // Only logs; no chooser is opened on this path.
            Logger.e(TAG, "openFileChooser >>> 2" + $acceptType);
        }

        // Legacy file chooser callback without arguments
        public void openFileChooser(ValueCallback<Uri> $uploadMsg) {
            // Only logs; no chooser is opened on this path either.
            Logger.e(TAG, "openFileChooser >>> 1");
        }

        /**
         * Shared by the Lollipop and legacy paths. The raw ValueCallback lets it carry either a
         * Uri[] or a Uri callback.
         */
        private boolean showFileChooser(WebView $webPage, ValueCallback $filePathCallback, FileChooserArgs $fileChooserParams) {
            boolean used = false;
            if (mChromeEventListener != null) {
                used = mChromeEventListener.onOpenFileChooser($webPage, $filePathCallback, $fileChooserParams);
            }
            return used || WebFragment.this.onOpenFileChooser($webPage, $filePathCallback, $fileChooserParams);

        }
    }
}
