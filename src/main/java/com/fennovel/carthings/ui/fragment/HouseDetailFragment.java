/*
 * Shows one house's details: a banner pager of image and video items with dot indicators, name and
 * price, an introduction page in a WebView, and star, customer-service and pay controls that live
 * in the hosting activity's layout. Nothing is filled in until onFirstShow asks the presenter for
 * the detail; the answer arrives in showHouseDetail, and bind spreads it over the views. bind also
 * parks the detail object on the WebView's tag and the customer link on the service view's tag,
 * which the pay dialog and goKf read back later. Starring, sharing and paying each go through the
 * shared args bundle and then the presenter or an activity jump.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppMixBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.dialog.HousePaySetupDialog;
import com.fennovel.carthings.ui.dialog.ShareDialog;
import com.fennovel.carthings.ui.widget.DotIndicatorView;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.ui.widget.media.MediaHelper;
import com.fennovel.carthings.ui.widget.media.VideoView;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Nums;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import magic.annotation.SingleClick;

public class HouseDetailFragment extends HouseModuleFragment {
    private AppMixBannerAdapter mBannerAdapter;
    private ViewPager mBannerPager;
    private DotIndicatorView mIndicatorView;
    private WebView mWebPage;
    private TextView mGoodsName;
    private TextView mPrice;
    private CheckBox mStarV;
    private View mKf;
    /**
     * Player of the banner's video page, captured when that page's holder is built; it stays null
     * if no video page is ever created, and onPause stops it.
     */
    private VideoView mAv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the share action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        // Looked up in the activity, not the fragment view: the pager, star box, service view and
        // pay button belong to the host layout.
        mBannerPager = Views.find(requireActivity(), R.id.bannerPager);
        mBannerAdapter = new AppMixBannerAdapter(mBannerPager) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewHolder vh = super.onCreateViewHolder(parent, viewType);
                // Keeps a handle on the video page's player so onPause can stop playback.
                if (viewType == R.layout.part_av) mAv = (VideoView) vh.getView(R.id.videoView);
                return vh;
            }
        };
        mBannerAdapter.setAutoScroll(false);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setOnBannerItemClickListener((parent, itemView, position) -> {
            Banner banner = mBannerAdapter.getItem(position);
            // Video items carry no link, so tapping them does nothing here.
            if (banner instanceof HouseModule.AvBanner) {
                return;
            }
            String link = banner.link;
            if (Strings.isNullOrEmpty(link)) return;
            // The link rides in the shared args bundle under webRes to the web page screen.
            Datas.argsOf(args, "webRes", link);
            jump(WebOnlyActivity.class);
        });
        mBannerPager.setPageTransformer(false, new MyPageTransformer());
        mBannerAdapter.setOnBannerChangeListener(new BannerAdapter.OnBannerChangeListener() {
            @Override
            public void onBannerSelected(int position, boolean scrollFromClick) {
                // do nothing
            }
        });

        mIndicatorView = Views.find(view, R.id.indicator);
        // Before any data arrives the adapter may be empty; bind redraws the dots once banners
        // load.
        mIndicatorView.invalidateDots(mBannerAdapter.getCount());
        mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setChecked(position);
            }
        });
        mIndicatorView.setChecked(0);

        mGoodsName = Views.find(view, R.id.name);
        mPrice = Views.find(view, R.id.price);
        mWebPage = Views.find(view, R.id.webPage);
        setUpWebView();
        mStarV = (CheckBox) Views.find(requireActivity(), R.id.action_star);
        mStarV.setOnClickListener(this);
        mKf = Views.find(requireActivity(), R.id.kf);
        mKf.setOnClickListener(this);
        Views.find(requireActivity(), R.id.pay).setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUpWebView() {
        if (mWebPage == null) return;
        WebSettings settings = mWebPage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        // File access stays on, but pages loaded from file URLs get no access to other files or
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Wide viewport with overview mode fits the page to the screen width; zoom works by pinch,
        // with the on-screen controls hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists from Lollipop on; compatibility mode lets an HTTPS page load
        // some HTTP content such as images.
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP))
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebPage.setWebViewClient(new WebViewClient());
        mWebPage.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
        mWebPage.setVerticalScrollBarEnabled(false); //垂直不显示
    }

    @Override
    protected void onFirstShow() {
        // Runs once, on first display; the result comes back through showHouseDetail.
        presenter.getHouseDetail(args);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay:
                showPaySetupDialog();
                break;
            case R.id.kf:
                goKf();
                break;
            // Clicking a CheckBox flips it before this listener runs; the toggle below undoes that
            // flip.
            case R.id.action_star:
                mStarV.toggle(); // the box changes when the server answers (toggleStarResult)
                toggleStar();
                break;
        }
    }

    private void goKf() {
        // The tag holds detail.customer, set in bind; before bind it is null and the tap is
        // ignored.
        String data = (String) mKf.getTag();
        if (Strings.isNullOrEmpty(data)) return;
        Datas.argsOf(args, "webRes", data);
        jump(WebOnlyActivity.class);
    }

    private void toggleStar() {
        presenter.toggleStar(args);
    }

    @SingleClick
    private void showPaySetupDialog() {
        // Read back from the WebView tag set in bind, so the dialog only opens once the detail has
        // loaded.
        HouseModule.HouseDetail detail = (HouseModule.HouseDetail) mWebPage.getTag();
        if (detail == null) return;
        HousePaySetupDialog dialog = new HousePaySetupDialog();
        dialog.setOnClickListener((dialog1, clickV, which) -> {
            // Only the OK button reads the input; any other button returns true straight away.
            if (clickV.getId() != R.id.ok) return true;
            String acreageStr =
                    ((EditText) Views.find(dialog.getDialog(), R.id.countInput)).getText().toString();
            // Unparseable text falls back to 0, and any area not below 1 passes: "120" is stored
            // as "120.0" in args before the login-guarded jump, while "0.5" or "abc" shows a toast
            // and returns false.
            float acreage = Nums.parseFloatSafely(acreageStr, 0);
            if (!(acreage < 1)) {
                Datas.argsOf(args, "acreage", acreage + "");
                jumpRequireLogin(HouseModuleActivity.HousePayPreActivity.class);
                return true;
            } else {
                Msgs.shortToast(requireContext(), "请输入正确的建筑面积");
                return false;
            }
        });
        // The dialog's views exist only once it is shown, so its header is filled here from the
        // captured detail.
        dialog.setOnShowListener((dialog1) -> {
            ImageView img = Views.find(dialog.getDialog(), R.id.img);
            TextView nameV = Views.find(dialog.getDialog(), R.id.goodsName);
            TextView priceV = Views.find(dialog.getDialog(), R.id.price);
            Glides.loadFormUrl(detail.img, img);
            nameV.setText(detail.name);
            priceV.setText(detail.price);
        });
        dialog.show(getChildFragmentManager(), null);
    }

    private void bind(HouseModule.HouseDetail detail) {
        if (detail == null) return;
        mBannerAdapter.invalidate(detail.getBanner());
        // Keeps every banner page alive around the current one; with 4 items the limit is 4, so no
        // page is torn down while swiping.
        mBannerPager.setOffscreenPageLimit(mBannerAdapter.getItemCount());
        mIndicatorView.invalidateDots(mBannerAdapter.getCount());
        // Re-syncs the selected dot with whatever page the pager shows after the new data.
        mIndicatorView.setChecked(mBannerPager.getCurrentItem());
        mGoodsName.setText(detail.name);
        mPrice.setText(detail.price);
        mWebPage.loadUrl(detail.house_datails_introduction);
        // Stored for showPaySetupDialog; the customer link stored on mKf below is what goKf opens.
        mWebPage.setTag(detail);
        mStarV.setChecked(detail.hasStar());
        mKf.setTag(detail.customer);
    }

    @Override
    public void showHouseDetail(HouseModule.HouseDetail detail) {
        bind(detail);
    }

    @Override
    public void toggleStarResult(boolean success, String msg) {
        // On failure the box keeps its state and msg is not shown here.
        if (!success) return;
        mStarV.setChecked(!mStarV.isChecked());
        // Tells star-list screens to reload, since this house was just starred or unstarred.
        EventBusManager.postRefreshEvent(RefreshType.HOUSE_STAR_LIST, null);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_house_detail;
    }

    private void releaseWebView() {
        if (mWebPage == null) return;
        // Detached from its parent first, because destroy expects a WebView already removed from
        // the view tree.
        mWebPage.removeAllViews();
        ((ViewGroup) mWebPage.getParent()).removeView(mWebPage);
        // false clears only the in-memory cache and leaves disk files.
        mWebPage.clearCache(false);
        mWebPage.clearHistory();
        // Drops the detail reference held for the pay dialog.
        mWebPage.setTag(null);
        mWebPage.destroy();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onPause() {
        // Stops the video before the WebView check, so it runs even after onDestroyView has
        // cleared mWebPage.
        MediaHelper.stopPlayingVideo(mAv);
        if (mWebPage == null) return;
        mWebPage.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebPage == null) return;
        mWebPage.onResume();
    }

    @Override
    public void onDestroyView() {
        releaseWebView();
        // Nulling lets onPause, onResume and a repeat release skip the destroyed WebView.
        mWebPage = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.house_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The share dialog opens only when onShareInfoAvailable receives the result.
            presenter.getShareInfo(args);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShareInfoAvailable(ShareInfo shareInfo) {
        showShareDialog(shareInfo);
    }

    private void showShareDialog(ShareInfo shareInfo) {
        if (shareInfo == null) return;
        ShareDialog shareDialog = new ShareDialog();
        // The fragment's own args bundle, now also carrying shareInfo, becomes the dialog's
        // arguments.
        args.putSerializable("shareInfo", shareInfo);
        shareDialog.setArguments(args);
        shareDialog.show(getChildFragmentManager(), null);
    }
}
