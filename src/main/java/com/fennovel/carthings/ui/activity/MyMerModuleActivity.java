/*
 * Groups the merchant and receipt screens as nested activities over one MVP base. Each subclass of
 * MyMerModuleActivity builds its own fragment in mvpView and passes the launching intent's extras
 * through as that fragment's arguments. The shared base hands out a new MerchantsPresenter and, in
 * onCreate, turns on back navigation and keeps the app bar collapsed. Each subclass calls
 * super.onCreate first and then sets its own title. MyMerV2Activity and MerchantsListActivity
 * instead fill a tabbed ViewPager from MerchantsPagerAdapter, reconnect pages the fragment manager
 * restored in onCreate, and release them in onDestroy.
 */
package com.fennovel.carthings.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MerchantsPagerAdapter;
import com.fennovel.carthings.presenter.MerchantsPresenter;
import com.fennovel.carthings.ui.fragment.MerModuleFragment;
import com.fennovel.carthings.ui.fragment.MyMerV2Fragment;
import com.fennovel.carthings.ui.fragment.ReceiptPayChannelFragment;
import com.fennovel.carthings.ui.fragment.ReceiptPreFragment;
import com.fennovel.carthings.ui.fragment.ReceiptThird;
import com.fennovel.carthings.ui.fragment.ReceiptUnion;
import com.fennovel.carthings.ui.fragment.ReceiptUnion2;
import com.fennovel.carthings.ui.fragment.ReceiptUnion3;
import com.fennovel.carthings.util.Views;

public abstract class MyMerModuleActivity
        extends AppMvpActivity<MerModuleFragment, MerchantsPresenter> {

    @CallSuper
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackNaviAction();
        setExpandAppBar(false, false);
    }

    /**
     * Builds a new presenter on each call and caches nothing, so the screens share the presenter
     * type but never an instance.
     */
    @NonNull @Override public MerchantsPresenter mvpPresenter() {
        return new MerchantsPresenter();
    }

    public static class ReceiptThirrdActivity extends MyMerModuleActivity {

        /**
         * The intent extras become the fragment's arguments unchanged, so whatever the caller put
         * in the intent reaches ReceiptThird; they are null when the intent carries no extras.
         */
        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptThird fragment = new ReceiptThird();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("扫码付款");
        }
    }

    /**
     * ReceiptUnion3Activity, ReceiptUnion2Activity and ReceiptUnionActivity share one title and
     * differ only in the fragment class they create.
     */
    public static class ReceiptUnion3Activity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptUnion3 fragment = new ReceiptUnion3();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("交易确认");
        }
    }

    public static class ReceiptUnion2Activity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptUnion2 fragment = new ReceiptUnion2();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("交易确认");
        }
    }

    public static class ReceiptUnionActivity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptUnion fragment = new ReceiptUnion();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("交易确认");
        }
    }

    /**
     * Follows the same pattern, with ReceiptPayChannelFragment as its content.
     */
    public static class ReceiptPayChannelActivity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptPayChannelFragment fragment = new ReceiptPayChannelFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("支付通道");
        }
    }

    public static class ReceiptPreActivity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            ReceiptPreFragment fragment = new ReceiptPreFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("收款");
        }
    }

    /**
     * Still hosts an MvpFragment subclass, but swaps in the acti_merchants_manage_main layout
     * through getContentView.
     */
    public static class MyMerActivity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            MyMerV2Fragment fragment = new MyMerV2Fragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("商户管理");
        }

        @Override protected int getContentView() {
            return R.layout.acti_merchants_manage_main;
        }
    }

    /**
     * Extends AppActivity rather than the MVP base, so no presenter is created here and the app
     * bar is left as AppActivity sets it; the content is the tab pager alone.
     */
    public static class MyMerV2Activity extends AppActivity {

        private MerchantsPagerAdapter mPagerAdapter;

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setBackNaviAction();

            setTitle("商户管理");

            // Both ids must exist in acti_merchants_manage_main_v2, the layout this class returns
            // from getContentView; the lookups follow super.onCreate.
            TabLayout tabLayout = Views.find(this, R.id.certStateTabBar);
            ViewPager pager = Views.find(this, R.id.pager);

            // The intent extras go to the adapter, not to a single fragment, so every page can
            // receive the caller's arguments.
            mPagerAdapter = new MerchantsPagerAdapter(pager,
                    getSupportFragmentManager(), getIntent().getExtras());

            pager.setAdapter(mPagerAdapter);
            // Keeps every page alive off screen; with 3 pages the limit is 2, so switching tabs
            // never recreates a page.
            pager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);

            // With autoRefresh set to true, the tabs are rebuilt whenever the adapter's data
            // changes.
            tabLayout.setupWithViewPager(pager, true);

            // After the activity is recreated, getFragments already holds the restored pages, and
            // they are handed back to the adapter so it can reconnect them; on a first launch the
            // list holds none of them.
            mPagerAdapter.reBindForSavedPages(
                    getSupportFragmentManager().getFragments());
        }

        @SuppressLint("RestrictedApi") @CallSuper @Override protected void onDestroy() {
            super.onDestroy();
            // Runs after super.onDestroy here, whereas MerchantsListActivity unbinds its pages
            // before calling super.
            mPagerAdapter.unBindForPages(
                    getSupportFragmentManager().getFragments());
        }

        @Override protected int getContentView() {
            return R.layout.acti_merchants_manage_main_v2;
        }

        /**
         * Supplies no single fragment; the pager built in onCreate provides the content.
         */
        @Override protected Fragment onCreateFragment() {
            return null;
        }
    }

    /**
     * Its title comes from the launching intent's activityTitle string extra, so each caller names
     * the list it opens.
     */
    public static class MerchantsListActivity extends MyMerModuleActivity {

        @NonNull @Override public MerModuleFragment mvpView() {
            return null;
        }

        private MerchantsPagerAdapter mPagerAdapter;

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setBackNaviAction();

            setTitle(getIntent().getStringExtra("activityTitle"));

            TabLayout tabLayout = Views.find(this, R.id.certStateTabBar);
            // Unlike MyMerV2Activity, the pager id here is merchantsPager, from
            // acti_merchants_manage_cert_state.
            ViewPager pager = Views.find(this, R.id.merchantsPager);

            mPagerAdapter = new MerchantsPagerAdapter(pager,
                    getSupportFragmentManager(), getIntent().getExtras());

            pager.setAdapter(mPagerAdapter);
            pager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);

            tabLayout.setupWithViewPager(pager, true);

            mPagerAdapter.reBindForSavedPages(
                    getSupportFragmentManager().getFragments());
        }

        /**
         * Pages are unbound while the manager still lists them, before super.onDestroy runs.
         */
        @SuppressLint("RestrictedApi") @CallSuper @Override protected void onDestroy() {
            mPagerAdapter.unBindForPages(
                    getSupportFragmentManager().getFragments());
            super.onDestroy();
        }

        @Override protected int getContentView() {
            return R.layout.acti_merchants_manage_cert_state;
        }
    }
}
