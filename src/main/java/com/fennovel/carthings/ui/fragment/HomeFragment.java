/*
 * Home screen fragment: it wires three auto-scrolling banner pagers, a paged car-function grid
 * with a dot indicator, two menu lists, a bound-car status card, a weather header and a rotating
 * announcement strip. On first show and on each pull-to-refresh, initRequest fires one presenter
 * request per section. The presenter answers through the show* callbacks, and each of them binds
 * its views and stops the refresh spinner. Clicks are routed in onClick and onItemClick to
 * activities, mostly through the inherited args bundle and jump/jumpRequireLogin. EventBus events
 * for location, login status and home refresh reload or clear the car card, and banner auto-play
 * is started in onResume and stopped in onPause.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.adapter.CarFunPagerAdapter;
import com.fennovel.carthings.adapter.MenuRemoteAdapter;
import com.fennovel.carthings.adapter.RecyclerPagerAdapter;
import com.fennovel.carthings.carline.ui.activity.CarLineHomeActivity;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.data.modle.event.LocEvent;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.data.modle.event.RefreshHomeEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.ui.activity.AppActivity;
import com.fennovel.carthings.ui.activity.CarExamModuleActivity;
import com.fennovel.carthings.ui.activity.CarServiceWebActivity;
import com.fennovel.carthings.ui.activity.DrivingTrackModuleActivity;
import com.fennovel.carthings.ui.activity.FinMenuListActivity;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.activity.HwBindingActivity;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.activity.MsgModuleActivity;
import com.fennovel.carthings.ui.activity.MyBoundCarModuleActivity;
import com.fennovel.carthings.ui.activity.ProtectionModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.dialog.AppUpdateHintDialog;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.ClipImageView;
import com.fennovel.carthings.ui.widget.DotIndicatorView;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.ui.widget.TextViewFlipper;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends HomeModuleFragment
        implements BaseAdapter.OnItemClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    private TextViewFlipper mTxtSwitcher;
    private ViewPager mCarFunPager;
    private ViewPager mBannerPager;
    /**
     * Ad banner pager whose items get rounded image corners; it is hidden when the presenter
     * returns no ads.
     */
    private ViewPager mAdBannerPager;
    private ViewPager mAdBannerPager2;
    private DotIndicatorView mIndicatorView;
    private RecyclerView mMenuList;
    private RecyclerView mThingsMenuList;

    private View mAnnounceHolder;
    private View mEmptyCarHolder;
    /**
     * Card for the bound car; its tag holds the last UserModule.MyCarInfo2 bound to it, which
     * handleHwStatusAction reads back.
     */
    private View mCarInfoHolder;
    private ImageView mCarLogo;
    private TextView mCarBrand;
    private TextView mTemperature;
    private TextView mWeather;
    private TextView mLocAddr;
    private ImageView mWeatherIcon;
    private TextView mLoc;
    private TextView mCarStat;
    private TextView mCarPot;
    private TextView mMillage;
    /**
     * Clickable status text inside the car card; tapping it either starts hardware binding or
     * offers to unbind, depending on the stored car's hasBound().
     */
    private TextView mBindingStat;

    private PatchedSwipeRefreshLayout mRefreshHolder;

    private CarFunPagerAdapter mCarFunPagerAdapter;
    private MenuRemoteAdapter mMenuAdapter;
    private MenuRemoteAdapter mThingsMenuAdapter;
    private AppBannerAdapter mBannerAdapter;
    private AppBannerAdapter mAdBannerAdapter;
    /**
     * Adapter for the second ad pager, which is filled by showThingsAdBanners.
     */
    private AppBannerAdapter mAdBannerAdapter2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyView(null);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_home;
    }

    @Override
    public void onInitView(View rootView) {
        // The three banner pagers are looked up through the activity's view hierarchy, while the
        // views that follow are found under rootView.
        mBannerPager = Views.find(requireActivity(), R.id.bannerPager);
        mBannerAdapter = new AppBannerAdapter(mBannerPager) {};
        mBannerPager.setAdapter(mBannerAdapter);
        // A banner with no link does nothing; otherwise the link is put into args as "webRes" and
        // opened in WebOnlyActivity.
        mBannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(ViewGroup parent, View itemView, int position) {
                String uri = mBannerAdapter.getItem(position).link;
                if (!Strings.isNullOrEmpty(uri)) {
                    Datas.argsOf(args, "webRes", uri);
                    jump(WebOnlyActivity.class);
                }
            }
        });
        mBannerPager.setPageTransformer(false, new MyPageTransformer());
        // Pixel radius captured by both ad adapters below; it is applied only on Lollipop and
        // later, so older devices show square corners.
        final int bannerImgRadius = getResources().getDimensionPixelSize(R.dimen.radius_4dp);

        mAdBannerPager = Views.find(requireActivity(), R.id.adBannerPager);
        mAdBannerAdapter = new AppBannerAdapter(mAdBannerPager) {
            @Override
            public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerPagerAdapter.ViewHolder vh = super.onCreateViewHolder(parent, viewType);
                ClipImageView img = vh.getView(R.id.img);
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    img.setRadius(bannerImgRadius);
                }
                return vh;
            }
        };
        mAdBannerPager.setAdapter(mAdBannerAdapter);
        // Unlike the main banner, an ad with no link falls back to the login-gated
        // CarLineHomeActivity.
        mAdBannerAdapter.setOnBannerItemClickListener((parent, itemView, position) -> {
            String uri = mAdBannerAdapter.getItem(position).link;
            if (!Strings.isNullOrEmpty(uri)) {
                Datas.argsOf(args, "webRes", uri);
                jump(WebOnlyActivity.class);
            } else {
                jumpRequireLogin(CarLineHomeActivity.class);
            }
        });
        mAdBannerPager.setPageTransformer(false, new MyPageTransformer());

        mAdBannerPager2 = Views.find(requireActivity(), R.id.adBannerPager2);
        mAdBannerAdapter2 = new AppBannerAdapter(mAdBannerPager2) {
            @Override
            public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerPagerAdapter.ViewHolder vh = super.onCreateViewHolder(parent, viewType);
                ClipImageView img = vh.getView(R.id.img);
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    img.setRadius(bannerImgRadius);
                }
                return vh;
            }
        };
        mAdBannerPager2.setAdapter(mAdBannerAdapter2);
        // An item of the second ad pager with no link falls back to the house activity, and no
        // login is required.
        mAdBannerAdapter2.setOnBannerItemClickListener((parent, itemView, position) -> {
            String uri = mAdBannerAdapter2.getItem(position).link;
            if (!Strings.isNullOrEmpty(uri)) {
                Datas.argsOf(args, "webRes", uri);
                jump(WebOnlyActivity.class);
            } else {
                jump(HouseModuleActivity.HouseActivity.class);
            }
        });
        mAdBannerPager2.setPageTransformer(false, new MyPageTransformer());


        mCarFunPager = Views.find(rootView, R.id.carFunPager);
        mCarFunPagerAdapter = new CarFunPagerAdapter(getChildFragmentManager());
        mCarFunPager.setAdapter(mCarFunPagerAdapter);
        mIndicatorView = Views.find(rootView, R.id.indicator);
        // The indicator is sized from the adapter's initial page count here and resized in
        // showHomeMenus once the server menus arrive.
        mIndicatorView.invalidateDots(mCarFunPagerAdapter.getCount());
        mCarFunPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setChecked(position);
            }
        });
        mIndicatorView.setChecked(0);

        mMenuList = Views.find(rootView, R.id.menuList);
        mMenuList.setAdapter(mMenuAdapter = new MenuRemoteAdapter(requireContext(),
                Apps.getFinMenus()) {});
        // Clicks on each item's menuItem view are delivered to onItemClick, which tells the two
        // lists apart by the RecyclerView id.
        mMenuAdapter.clickTargets(R.id.menuItem).listenClickEvent(this);

        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        // Pull-to-refresh reruns the same request set as the first show, and every result callback
        // clears the spinner again.
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRequest();
            }
        });

        mThingsMenuList = Views.find(rootView, R.id.thingsMenuList);
        mThingsMenuAdapter = new MenuRemoteAdapter(requireContext(), Apps.getThingsMenus());
        mThingsMenuList.setAdapter(mThingsMenuAdapter);
        mThingsMenuAdapter.clickTargets(R.id.menuItem).listenClickEvent(this);

        mEmptyCarHolder = Views.find(rootView, R.id.emptyCarHolder);
        mCarInfoHolder = Views.find(rootView, R.id.carInfoHolder);
        // The empty-car placeholder and most holders below route taps to onClick, which switches
        // on the view id.
        mEmptyCarHolder.setOnClickListener(this);
        mCarLogo = Views.find(rootView, R.id.logo);
        mCarBrand = Views.find(rootView, R.id.brand);

        mMillage = Views.find(rootView, R.id.mileage);
        mCarPot = Views.find(rootView, R.id.carPot);
        mCarStat = Views.find(rootView, R.id.carStat);
        mLoc = Views.find(rootView, R.id.loc);
        mLoc.setOnClickListener(this);
        mBindingStat = Views.find(rootView, R.id.bindingStat);
        mBindingStat.setOnClickListener(this);

        mTxtSwitcher = Views.find(rootView, R.id.txtSwitcher);
        mAnnounceHolder = Views.find(rootView, R.id.announceHolder);
        mAnnounceHolder.setOnClickListener(this);

        // holder and holder2 open the same bound-car screen; holder3 and holder4 open car exam and
        // anti-theft, and all of them require login.
        Views.find(rootView, R.id.holder).setOnClickListener(this);
        Views.find(rootView, R.id.holder2).setOnClickListener(this);
        Views.find(rootView, R.id.holder3).setOnClickListener(this);
        Views.find(rootView, R.id.holder4).setOnClickListener(this);
        Views.find(rootView, R.id.more_fin).setOnClickListener(this);

        // The six menuHolder views each carry a service type string in their tag, which onClick
        // reads to build a web URL.
        Views.find(rootView, R.id.menuHolder).setOnClickListener(this);
        Views.find(rootView, R.id.menuHolder2).setOnClickListener(this);
        Views.find(rootView, R.id.menuHolder3).setOnClickListener(this);
        Views.find(rootView, R.id.menuHolder4).setOnClickListener(this);
        Views.find(rootView, R.id.menuHolder5).setOnClickListener(this);
        Views.find(rootView, R.id.menuHolder6).setOnClickListener(this);

        final View homeToolbar = Views.find(rootView, R.id.homeToolBar);
        mWeatherIcon = Views.find(rootView, R.id.weatherIcon);
        mLocAddr = Views.find(rootView, R.id.addr);
        mTemperature = Views.find(rootView, R.id.temperature);
        mWeather = Views.find(rootView, R.id.weather);
        final int colorForground = getResources().getColor(R.color.colorPrimary);
        final int textColorPrimary = getResources().getColor(R.color.colorAccent);
        final int textWhiteColorPrimary = getResources().getColor(R.color.textWhiteColorPrimary);
        final int ele = getResources().getDimensionPixelSize(R.dimen.card_elevation_s);
        // Index 2 of getCompoundDrawables() is the right-hand drawable of the address text, the
        // drop-down arrow tinted during scrolling.
        final Drawable dropDownDrawable = mLocAddr.getCompoundDrawables()[2];
        // Fade in the toolbar background and blend the header text color as the page scrolls
        ((NestedScrollView) Views.find(rootView, R.id.scollHolder)).setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        Logger.e(TAG, "onScrollChange >>> "
                                + "scrollY=" + scrollY
                                + ",oldScrollY=" + oldScrollY);
                        // The scroll progress dt1 runs from 0 at the top to 1 once the scroll
                        // reaches the toolbar height; for example, a 200px toolbar at scrollY 100
                        // gives 0.5, and any scroll of 200 or more stays at 1.
                        final float dt1 = Math.min(scrollY * 1.0f / homeToolbar.getHeight(), 1);
                        // The background keeps colorPrimary's RGB and scales only its alpha, so
                        // the toolbar starts transparent and is fully opaque at dt1 = 1.
                        float alpha = Color.alpha(colorForground) * dt1;
                        homeToolbar.setBackgroundColor(Color.argb((int) alpha,
                                Color.red(colorForground),
                                Color.green(colorForground),
                                Color.blue(colorForground)));
                        // dt1 weights the white color, so the header text starts in colorAccent at
                        // the top and turns fully white once dt1 reaches 1.
                        final int textColor = blendColors(textWhiteColorPrimary, textColorPrimary, dt1);
                        mLocAddr.setTextColor(textColor);
                        mTemperature.setTextColor(textColor);
                        mWeather.setTextColor(textColor);
                        // Elevation and drawable tinting need Lollipop APIs, so older devices get
                        // only the background and text color change.
                        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                            homeToolbar.setElevation(ele * dt1);
                            dropDownDrawable.setTint(textColor);
                            mWeatherIcon.setImageTintList(
                                    ColorStateList.valueOf(textColor)
                            );
                        }
                    }
                }
        );
    }

    /**
     * Linear per-channel mix where rat is the weight of color1 and 1 - rat the weight of color2;
     * for example, red channels of 255 and 0 at rat 0.5 give (int) 127.5 = 127. The result is
     * always opaque, because Color.rgb drops both input alphas.
     */
    private static int blendColors(int color1, int color2, float rat) {
        final float dt1 = rat;
        final float dt2 = 1 - dt1;
        return Color.rgb(
                (int) (Color.red(color1) * dt1 + Color.red(color2) * dt2),
                (int) (Color.green(color1) * dt1 + Color.green(color2) * dt2),
                (int) (Color.blue(color1) * dt1 + Color.blue(color2) * dt2)
        );
    }

    /**
     * Handles taps on every holder registered in onInitView; any unlisted id falls to default and
     * shows the "function not open" toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loc:
                jumpRequireLogin(DrivingTrackModuleActivity.DrivingTraceDyncMapActivity.class);
                break;
            case R.id.holder2:
            case R.id.holder:
                jumpRequireLogin(MyBoundCarModuleActivity.MyBoundCarActivity.class);
                break;
            case R.id.holder3:
                jumpRequireLogin(CarExamModuleActivity.CarExamActivity.class);
                break;
            case R.id.holder4:
                jumpRequireLogin(ProtectionModuleActivity.ProtectionAntiTheftActivity.class);
                break;
            case R.id.more_fin:
                jump(FinMenuListActivity.class);
                break;
            case R.id.menuHolder:
            case R.id.menuHolder2:
            case R.id.menuHolder3:
            case R.id.menuHolder4:
            case R.id.menuHolder5:
            case R.id.menuHolder6:
                // The tag set on the menu holder is the service type; a holder without one shows
                // the "not open" toast and returns.
                final String type = (String) v.getTag();
                if (Strings.isNullOrEmpty(type)) {
                    Msgs.shortToast(App.get(), R.string.fun_not_open);
                    return;
                }
                final String token = AppManager.get().getToken();
                // All menu holders except menuHolder2 open the car-wash web page with type, token
                // and location; menuHolder2 opens the insurance page with only the token.
                if (v.getId() != R.id.menuHolder2) {
                    final BDLocation loc = App.get().getLocHelper().getRecentLoc();
                    // This local Bundle shadows the shared args field for this branch only, so the
                    // car-service URL is passed explicitly to jumpRequireLogin.
                    Bundle args = new Bundle();
                    // Without a recent location fix, lon and lat are sent as the string "0"; with
                    // a fix they are the doubles turned to text.
                    String lon = "0";
                    String lat = "0";
                    if (loc != null) {
                        lon = loc.getLongitude() + "";
                        lat = loc.getLatitude() + "";
                    }
                    String uri = "https://carservice.example" + "/car/subpage/xiche/cleanCar.html";
                    uri = Apps.appendParamsForUrl(uri,
                            "type", type,
                            "token", token,
                            "lon", lon,
                            "lat", lat);
                    Datas.argsOf(args, "webRes", uri);
                    jumpRequireLogin(CarServiceWebActivity.class, args);
                } else {
                    String uri = "https://carservice.example" + "/car/subpage/insurance/indexInsurance.html";
                    uri = Apps.appendParamsForUrl(uri, "token", token);
                    // In this branch args refers to the shared field again, because the local
                    // Bundle is declared only inside the other branch.
                    Datas.argsOf(args, "webRes", uri);
                    jumpRequireLogin(InsModuleActivity.InsWebActivity.class, args);
                }
                break;
            case R.id.bindingStat:
                handleHwStatusAction();
                break;
            case R.id.emptyCarHolder:
                jumpRequireLogin(MyBoundCarModuleActivity.MyCarAddActivity.class);
                break;
            case R.id.carInfoHolder:
                jumpRequireLogin(MyBoundCarModuleActivity.MyBoundCarActivity.class);
                break;
            case R.id.announceHolder:
                // The tag holds the message list stored by showNotices, in the same order as the
                // texts given to the flipper, so the flipper's current index picks the message on
                // screen.
                List<Msg> msgList = (List<Msg>) mAnnounceHolder.getTag();
                if (!Preconditions.isNullOrEmpty(msgList)) {
                    Datas.argsOf(args, "type", msgList.get(mTxtSwitcher.getIndex()).type,
                            "activityTitle", "系统通知");
                    jumpRequireLogin(MsgModuleActivity.MsgListActivity.class);
                }
                break;
            default:
                Msgs.shortToast(App.get(), R.string.fun_not_open);
                break;
        }
    }

    private void handleHwStatusAction() {
        // Reads the car stored by bindMyCarInfo2 and returns when none has been stored; only the
        // three ids needed for binding or unbinding are copied into a Common.Car.
        UserModule.MyCarInfo2 carInfo2 = (UserModule.MyCarInfo2) mCarInfoHolder.getTag();
        if (carInfo2 == null) return;
        final Common.Car defCar = new Common.Car();
        defCar.vehicle_openid = carInfo2.vehicle_openid;
        defCar.din = carInfo2.din;
        defCar.sn = carInfo2.sn;
        if (carInfo2.hasBound()) {
            showDelConfirmDialog(defCar);
        } else {
            // For a car not yet bound, its open id goes into args before the login-gated
            // HwBindingActivity starts.
            Datas.argsOf(args, "openCarId", defCar.vehicle_openid);
            jumpRequireLogin(HwBindingActivity.class);
        }
    }

    /**
     * The shared args bundle first carries the dialog title and message, and then, on the positive
     * button, the car ids handed to presenter.unbindHw; the result comes back in onUnbindResult.
     */
    private void showDelConfirmDialog(final Common.Car defCar) {
        HintDialog hintDialog = new HintDialog();
        args.putCharSequence("dialogMsg", getString(R.string.hint_unbind));
        args.putCharSequence("dialogTitle", getString(R.string.hint));
        hintDialog.setArguments(args);
        hintDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(args,
                            "openCarId", defCar.vehicle_openid,
                            "din", defCar.din,
                            "sn", defCar.sn);
                    presenter.unbindHw(args);
                }
                return true;

            }
        });
        hintDialog.show(getFragmentManager(), null);
    }

    @Override
    protected void onFirstShow() {
        initRequest();
        presenter.checkVersion(args);
    }

    /**
     * Car info is requested only when logged in; otherwise nothing else would clear a spinner
     * started by pull-to-refresh, so it is cleared here. The other six requests run regardless of
     * login.
     */
    private void initRequest() {
        if (AppManager.get().hasLogin()) {
            getMyCarInfo();
        } else {
            mRefreshHolder.setRefreshing(false);
        }
        presenter.getBanners(args);
        presenter.getAdBanners(args);
        presenter.getThingsAdBanners(args);
        presenter.getAnnouncements(args);
        presenter.getHomeMenus(args);
        presenter.getWeather(args);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        final int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        if (pos < 0) return;
        HomeModule.Menu menu = null;
        switch (parent.getId()) {
            case R.id.menuList:
                menu = mMenuAdapter.getItem(pos);
                break;
            case R.id.thingsMenuList:
                menu = mThingsMenuAdapter.getItem(pos);
                break;
        }
        // The menu travels through the Intent as a Parcelable, and goActivity reuses the same
        // Intent for explicit activity launches; a parent id matching neither list leaves menu
        // null, and goActivity then returns early.
        Intent intent = new Intent();
        intent.putExtra("menu", menu);
        goActivity(intent);
    }

    @Override
    public void showHomeMenus(HomeModule.HomeMenu homeMenu) {
        if (homeMenu == null) return;
        mCarFunPagerAdapter.invalidate(homeMenu.carMenus);
        // Count - 1 keeps every car-function page alive off screen; ViewPager raises values below
        // 1 to 1, so a single page or none still works.
        mCarFunPager.setOffscreenPageLimit(mCarFunPagerAdapter.getCount() - 1);
        mIndicatorView.invalidateDots(mCarFunPagerAdapter.getCount());
        mIndicatorView.setChecked(mCarFunPager.getCurrentItem());
        mMenuAdapter.invalidate(homeMenu.finMenus);
        mThingsMenuAdapter.invalidate(homeMenu.thingsMenus);
        mRefreshHolder.setRefreshing(false);
    }

    /**
     * Launches a menu in one of three ways: a "not open" toast for an empty uri, a web flow for
     * URL strings, or an explicit activity for anything else.
     */
    private void goActivity(Intent intent) {
        final HomeModule.Menu menu = intent.getParcelableExtra("menu");
        if (menu == null) return;
        final String uri = menu.uri;
        if (Strings.isNullOrEmpty(uri)) {
            Msgs.shortToast(requireContext(), R.string.fun_not_open);
            return;
        }
        if (Apps.isUrlStr(uri)) {
            // Menus flagged for the external browser go through the download-app dialog; the
            // others open in WebOnlyActivity with the QB token appended under both "token" and
            // "wztoken".
            if(menu.viewWebByBroswer()){
                Apps.showDownLoadAppDialog(this, uri);
            }else{
                String token = AppManager.get().getQBToken();
                String webUrl = Apps.appendParamsForUrl(uri,
                        "token", token,
                        "wztoken", token);
                Datas.argsOf(args, "webRes", webUrl);
                jump(WebOnlyActivity.class);
            }
        } else {
            // Non-URL menu entries name an activity class relative to the activity package
            final String cls = AppActivity.class.getPackage().getName() + ("." + uri);
            intent.setClassName(requireContext(), cls);
            // An unknown class name surfaces as ActivityNotFoundException when launching, and it
            // is shown as the "not open" toast.
            try {
                jumpRequireLogin(intent);
            } catch (ActivityNotFoundException e) {
                Msgs.shortToast(requireContext(), R.string.fun_not_open);
            }
        }
    }

    private void getMyCarInfo() {
        presenter.getMyCarInfo2(args);
    }

    /**
     * Binds the older MyCarInfo shape, where a missing def car means the empty placeholder; it
     * stores the whole MyCarInfo as the card tag.
     */
    private void bindMyCarInfo(UserModule.MyCarInfo myCarInfo) {
        mRefreshHolder.setRefreshing(false);
        if (myCarInfo == null || myCarInfo.def == null) {
            mEmptyCarHolder.setVisibility(View.VISIBLE);
            mCarInfoHolder.setVisibility(View.GONE);
        } else {
            mEmptyCarHolder.setVisibility(View.GONE);
            mCarInfoHolder.setVisibility(View.VISIBLE);
            mCarInfoHolder.setTag(myCarInfo);
            Glides.loadFormUrl(myCarInfo.def.logo, mCarLogo);
            mCarBrand.setText(myCarInfo.def.carNum);
            final String bingdingStat = myCarInfo.def.getBindingStat();
            mBindingStat.setText(bingdingStat);
        }
    }

    /**
     * Binds the current car shape: null shows the empty placeholder and hides the card, otherwise
     * it fills logo, plate, binding state, mileage, position and the status and anti-theft texts
     * colored from server color strings.
     */
    private void bindMyCarInfo2(UserModule.MyCarInfo2 bindingCar) {
        mRefreshHolder.setRefreshing(false);
        if (bindingCar == null) {
            mEmptyCarHolder.setVisibility(View.VISIBLE);
            mCarInfoHolder.setVisibility(View.GONE);
        } else {
            mEmptyCarHolder.setVisibility(View.GONE);
            mCarInfoHolder.setVisibility(View.VISIBLE);
            // Stored for handleHwStatusAction; passing null only hides the card and leaves the
            // previous tag in place.
            mCarInfoHolder.setTag(bindingCar);
            Glides.loadFormUrl(bindingCar.vehicle_logo, mCarLogo);
            mCarBrand.setText(bindingCar.vehicle_card);
            final String bingdingStat = bindingCar.getBindingStat();
            mBindingStat.setText(bingdingStat);
            mMillage.setText(bindingCar.vehicle_mileage);
            mCarStat.setText(bindingCar.status.msg);
            mCarStat.setTextColor(UserModule.MyCarInfo2.getColor(bindingCar.status.color));
            Logger.e(TAG, getResources().getColor(R.color.colorAccent) + "\n"
                    + Integer.parseInt("3e8bff", 16) + "\n"
                    + UserModule.MyCarInfo2.getColor("#3e8bff"));
            mCarPot.setText(bindingCar.burglarproof.msg);
            mCarPot.setTextColor(UserModule.MyCarInfo2.getColor(bindingCar.burglarproof.color));
            mLoc.setText(bindingCar.position);
        }
    }

    private void bindWeather(HomeModule.Weather data) {
        // A null weather result leaves the previous header values untouched.
        if (data == null) return;
        // Weather.today goes to the weather view and Weather.weather to the temperature view,
        // matching how the server fields are used here.
        mWeather.setText(data.today);
        mTemperature.setText(data.weather);
        Glides.loadFormUrl(data.img, mWeatherIcon);
    }

    /**
     * Location updates only change the city shown in the header; the coordinates used by the menu
     * links come from getRecentLoc at tap time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocSuccessful(LocEvent event) {
        if (event != null && event.loc != null)
            mLocAddr.setText(event.loc.getCity());
    }

    /**
     * Sticky, so a refresh posted while this fragment was not subscribed is still delivered;
     * removing it afterwards keeps it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshHomeEvent refreshEvent) {
        getMyCarInfo();
        EventBusManager.get().getEventBus().removeStickyEvent(refreshEvent);
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogStatusChanged(LogStatusEvent logStatusEvent) {
        super.onLogStatusChanged(logStatusEvent);
        switch (logStatusEvent.status) {
            case LOG_IN:
                getMyCarInfo();
                break;
            case LOG_OUT:
            case EXPIRED:
                bindMyCarInfo2(null);
                break;
        }
    }

    @Override
    protected void toastApiError(AppExp exp) {
    }

    @Override
    protected void handleApiError(AppExp exp) {
        super.handleApiError(exp);
        // Any 404 from the presenter's requests is treated as having no bound car, so the empty
        // placeholder is shown.
        if (exp.code() == 404) {
            bindMyCarInfo2(null);
        }
    }

    @Override
    public void onStop() {
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void showPrePrepareUi(AbsPaginationContract.UpdateType type) {

    }

    @Override
    public void clearPreUi(AbsPaginationContract.UpdateType type) {
        mRefreshHolder.setRefreshing(false);
        super.clearPreUi(type);
    }

    @Override
    public void clearPostUi(AbsPaginationContract.UpdateType type) {
        mRefreshHolder.setRefreshing(false);
        super.clearPostUi(type);
    }

    @Override
    public void showWeather(HomeModule.Weather weather) {
        bindWeather(weather);
    }

    @Override
    public void showMyCarInfo(UserModule.MyCarInfo myCarInfo) {
        bindMyCarInfo(myCarInfo);
    }

    @Override
    public void showMyCarInfo2(UserModule.MyCarInfo2 bindingCar2) {
        bindMyCarInfo2(bindingCar2);
    }

    /**
     * On success, car info is reloaded so the card shows the new binding state; the server message
     * is toasted in both cases.
     */
    @Override
    public void onUnbindResult(boolean success, String msg) {
        if (success) getMyCarInfo();
        Msgs.shortToast(App.get(), msg);
    }

    @Override
    public void showBanners(List<Banner> data) {
        // The main banner stays visible even when empty, unlike the two ad pagers, which hide when
        // they have no data.
        mBannerAdapter.invalidate(data);
        mBannerAdapter.start();
        mRefreshHolder.setRefreshing(false);
    }

    @Override
    public void showAdBanners(List<Banner> data) {
        mAdBannerAdapter.invalidate(data);
        // A null or empty list hides the pager and skips start, so auto-play runs only when there
        // is content.
        if (Preconditions.isNullOrEmpty(data)) {
            mAdBannerPager.setVisibility(View.GONE);
        } else {
            mAdBannerPager.setVisibility(View.VISIBLE);
            mAdBannerAdapter.start();
        }
        mRefreshHolder.setRefreshing(false);
    }

    @Override
    public void showThingsAdBanners(List<Banner> data) {
        mAdBannerAdapter2.invalidate(data);
        if (Preconditions.isNullOrEmpty(data)) {
            mAdBannerPager2.setVisibility(View.GONE);
        } else {
            mAdBannerPager2.setVisibility(View.VISIBLE);
            mAdBannerAdapter2.start();
        }
        mRefreshHolder.setRefreshing(false);
    }

    /**
     * Non-empty notices are stored as the holder tag and their introductions fed to the flipper in
     * list order; an empty list hides the strip.
     */
    public void showNotices(List<Msg> data) {
        if (!Preconditions.isNullOrEmpty(data)) {
            mAnnounceHolder.setTag(data);
            mAnnounceHolder.setVisibility(View.VISIBLE);
            List<String> txtList = new ArrayList<>();
            for (Msg t : data) {
                txtList.add(t.introduction);
            }
            mTxtSwitcher.setTexts(txtList);
        } else {
            mAnnounceHolder.setVisibility(View.GONE);
        }
        mRefreshHolder.setRefreshing(false);
    }

    /**
     * Only the first module flagged as financial replaces the financial menu list, and its
     * children are copied into a new ArrayList first.
     */
    private void showFinMenus(List<HomeModule.HomeV2.FunModule> data) {
        if (Preconditions.isNullOrEmpty(data)) return;
        for (HomeModule.HomeV2.FunModule module : data) {
            if (module.isFinModule()) {
                mMenuAdapter.invalidate(new ArrayList<>(module.child));
                break;
            }
        }
    }

    @Override
    public void showAnnouncements(List<Msg> data) {
        showNotices(data);
    }

    /**
     * Shows the update dialog only when the version info says an update is possible.
     */
    @Override
    public void onVersionInfoAvailable(final VersionInfo info) {
        if (info == null || !info.canUpdate()) return;
        AppUpdateHintDialog updateHintDialog = new AppUpdateHintDialog();
        updateHintDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The content text is set in the show listener because the dialog's view exists
                // only once the dialog is showing.
                TextView contentTxt = Views.find(updateHintDialog.getDialog(), R.id.content);
                contentTxt.setText(info.content);
            }
        });
        updateHintDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // An empty download URL makes the positive button do nothing; the
                    // resolveActivity check skips the launch when no app can view the URL, which
                    // would otherwise throw.
                    if (Strings.isNullOrEmpty(info.downloadurl)) return true;
                    Uri uri = Uri.parse(info.downloadurl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        updateHintDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerAdapter.start();
        mAdBannerAdapter.start();
        mAdBannerAdapter2.start();
    }

    @Override
    public void onPause() {
        mBannerAdapter.stop();
        mAdBannerAdapter.stop();
        mAdBannerAdapter2.stop();
        super.onPause();
    }
}
