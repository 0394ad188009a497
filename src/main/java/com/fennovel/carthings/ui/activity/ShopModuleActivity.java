/*
 * Hosts the shop and service screens, each as a static nested activity that pairs a fresh
 * ShopPresenter from the shared mvpPresenter with its own ShopModuleFragment built in mvpView.
 * Every mvpView passes the launching intent's extras to the fragment as its arguments, so the
 * fragment reads whatever the caller put in the intent. Screens with a translucent status bar add
 * the window flag after super.onCreate and call forceFitSysWindow last. Screens that override
 * getContentView use their own layout. MyOrderActivity instead builds a tabbed pager of order
 * pages, and PayWebActivity extends WebOnlyActivity rather than this class.
 */
package com.fennovel.carthings.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.OrderPagerAdapter;
import com.fennovel.carthings.presenter.ShopPresenter;
import com.fennovel.carthings.ui.fragment.MyStaredShopListFragment;
import com.fennovel.carthings.ui.fragment.OrderCarDetailFragment;
import com.fennovel.carthings.ui.fragment.PayWebFragment;
import com.fennovel.carthings.ui.fragment.ShopDetailFragment;
import com.fennovel.carthings.ui.fragment.ShopListFragment;
import com.fennovel.carthings.ui.fragment.ShopModuleFragment;
import com.fennovel.carthings.ui.fragment.ShopSearchFragment;
import com.fennovel.carthings.ui.fragment.ShopServiceDetailFragment;
import com.fennovel.carthings.ui.fragment.ShopServiceEvalFragment;
import com.fennovel.carthings.ui.fragment.ShopServiceListFragment;
import com.fennovel.carthings.ui.fragment.ShopServiceReservationFragment;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

/**
 * 服务商模块
 *
 */
public abstract class ShopModuleActivity
        extends AppMvpActivity<ShopModuleFragment, ShopPresenter> {

    /**
     * Each call builds a new ShopPresenter; nested screens inherit this unless they override it,
     * as MyOrderActivity does.
     */
    @NonNull @Override
    public ShopPresenter mvpPresenter() {
        return new ShopPresenter();
    }


    /**
     * 服务商列表
     */
    public static class ShopListActivity extends ShopModuleActivity {
        private static final String TAG = "ShopModuleActivity$ShopListActivity";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so the flag is added only when
            // Sys.checkApi passes for that level.
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setBackNaviAction();
            setTitle(R.string.app_name);
            // Called last, once the window flag, back action and title are in place, with the app
            // bar and toolbar of this screen.
            forceFitSysWindow(getAppbar(), getToolbar());
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopListFragment f = new ShopListFragment();
            // getExtras() is null when the intent carries no extras, and the fragment then gets no
            // arguments bundle.
            f.setArguments(getIntent().getExtras());
            return f;
        }

        /**
         * Layout for this screen in place of whatever the base class returns; screens without this
         * override keep the base layout.
         */
        @Override protected int getContentView() {
            return R.layout.acti_shop_list;
        }
    }


    /**
     * 服务商详情
     */
    public static class ShopDetailActivity extends ShopModuleActivity {
        private static final String TAG = "ShopModuleActivity$ShopDetailActivity";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setBackNaviAction();
            // Same order as in ShopListActivity, but the title is left unset.
            forceFitSysWindow(getAppbar(), getToolbar());
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopDetailFragment f = new ShopDetailFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }

        @Override protected int getContentView() {
            return R.layout.acti_shop_detail;
        }
    }


    /**
     * 商家服务列表
     */
    public static class ShopServiceListActivity extends ShopModuleActivity {
        private static final String TAG = "ShopModuleActivity$ShopServiceListActivity";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title comes from the app name resource, as in ShopListActivity, and the base
            // content layout stays because getContentView is not overridden.
            setTitle(R.string.app_name);
            setBackNaviAction();
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopServiceListFragment f = new ShopServiceListFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 服务预约
     */
    public static class ShopServiceReservationActivity extends ShopModuleActivity {
        private static final String TAG = "ShopModuleActivity$ShopServiceReservationActivity";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A literal title string, unlike the resource-based titles of the list screens.
            setTitle("服务预约");
            setBackNaviAction();
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopServiceReservationFragment f = new ShopServiceReservationFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 商家服务详情
     */
    public static class ShopServiceDetailActivity extends ShopModuleActivity {

        private static final String TAG = "ShopModuleActivity$ShopServiceDetailActivity";

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Unlike the list and detail screens, this one calls setExpandAppBar with both
            // arguments false before the back action and the window setup.
            setExpandAppBar(false, false);
            setBackNaviAction();
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            forceFitSysWindow(getAppbar(), getToolbar());
        }


        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopServiceDetailFragment f = new ShopServiceDetailFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }

        @Override protected int getContentView() {
            return R.layout.acti_shop_service_detail;
        }


    }


    /**
     * 全部服务
     */
    public static class MyOrderActivity extends ShopModuleActivity {

        /**
         * Kept as a field because onCreate binds the restored pages through it and onDestroy
         * unbinds them through it.
         */
        private OrderPagerAdapter mOrderPagerAdapter;


        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("全部服务");
            setBackNaviAction();

            // Both ids are looked up in the acti_my_order layout returned by getContentView, so
            // that layout must keep these views.
            TabLayout tabLayout = Views.find(this, R.id.orderStatBar);
            ViewPager pager = Views.find(this, R.id.orderPager);
            // The adapter gets the pager itself plus the support fragment manager.
            mOrderPagerAdapter = new OrderPagerAdapter(pager, getSupportFragmentManager());
            pager.setAdapter(mOrderPagerAdapter);
            // Keeps every page alive. With 4 pages the limit is 3, so from any tab all the other
            // pages stay attached and none is rebuilt when swiping.
            pager.setOffscreenPageLimit(mOrderPagerAdapter.getCount() - 1);
            // 建立连接关系
            tabLayout.setupWithViewPager(pager, true);
            // 指定初始页
            pager.setCurrentItem(mOrderPagerAdapter.getInitPage(
                    (Constants.OrderStat) getIntent().getSerializableExtra("reser_stat")));
            // Runs after the adapter, the tabs and the initial page are set. The initial page
            // comes from getInitPage on the reser_stat extra cast to Constants.OrderStat: it is
            // null when absent, and a value of another type fails the cast. On recreation,
            // super.onCreate has already restored the page fragments into the manager, and they
            // are handed back to the adapter here.
            mOrderPagerAdapter.reBindForSavedPages(getSupportFragmentManager().getFragments());
        }

        @SuppressLint("RestrictedApi") @Override
        protected void onDestroy() {
            super.onDestroy();
            // Mirrors the rebind in onCreate. The fragments still held by the fragment manager are
            // unbound from the adapter after super.onDestroy.
            mOrderPagerAdapter.unBindForPages(getSupportFragmentManager().getFragments());
        }

        @Override protected int getContentView() {
            return R.layout.acti_my_order;
        }

        @NonNull @Override public ShopPresenter mvpPresenter() {
            return null;
        }

        @NonNull @Override public ShopModuleFragment mvpView() {
            return null;
        }
    }


    /**
     * 服务评价
     */
    public static class ShopServiceEvalActivity extends ShopModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("发表评价");
            setBackNaviAction();
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopServiceEvalFragment f = new ShopServiceEvalFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 订单详情
     */
    public static class OrderCarDetailActivity extends ShopModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("支付订单");
            setBackNaviAction();
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            OrderCarDetailFragment f = new OrderCarDetailFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 商家搜索
     */
    public static class ShopSearchActivity extends ShopModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Replaces the toolbar title area with the toolbar_search layout at full width,
            // wrapped height and centred.
            setCustomViewForToolbar(
                    R.layout.toolbar_search,
                    new ActionBar.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER));
            // A zero inset lets the search view start right after the navigation icon instead of
            // after the default gap.
            getToolbar().setContentInsetStartWithNavigation(0);
            int spacing = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
            // The left and right insets are both set to spacing_m in pixels, so the search view
            // has equal margins on each side.
            getToolbar().setContentInsetsAbsolute(spacing, spacing);
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            ShopSearchFragment f = new ShopSearchFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 已收藏服务商列表
     */
    public static class MyStaredShopListActivity extends ShopModuleActivity {
        private static final String TAG = ShopModuleActivity.MyStaredShopListActivity.class.getSimpleName();

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("我的服务商");
            setBackNaviAction();
        }

        @NonNull @Override
        public ShopModuleFragment mvpView() {
            MyStaredShopListFragment f = new MyStaredShopListFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 在线支付
     */
    public static class PayWebActivity extends WebOnlyActivity {
        /**
         * Built on WebOnlyActivity, not on this class, so no ShopPresenter is involved. Back
         * navigation is added after the base setup.
         */
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
        }

        @Override
        protected Fragment onCreateFragment() {
            // The payment fragment receives the launching intent's extras as its arguments.
            PayWebFragment fragment = new PayWebFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
