/*
 * Groups the coupon screens on one base activity that adds back navigation and creates a
 * CouponPresenter. Two subclasses each host one fragment built from the intent extras:
 * CouponMyMerListFragment and CouponListFragment. The user's own coupon list uses a pager layout
 * instead, with pages supplied by CouponUsageStatePagerAdapter and a tab bar bound to the pager,
 * so it builds its pages itself rather than through a single fragment.
 */
package com.fennovel.carthings.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CouponUsageStatePagerAdapter;
import com.fennovel.carthings.presenter.CouponPresenter;
import com.fennovel.carthings.ui.fragment.CouponListFragment;
import com.fennovel.carthings.ui.fragment.CouponModuleFragment;
import com.fennovel.carthings.ui.fragment.CouponMyMerListFragment;
import com.fennovel.carthings.util.Views;

public abstract class CouponModuleActivity extends AppMvpActivity<CouponModuleFragment, CouponPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    @NonNull
    @Override
    public CouponPresenter mvpPresenter() {
        return new CouponPresenter();
    }

    public static class CouponMyListActivity extends CouponModuleActivity {

        /**
         * Kept as a field because onDestroy must unbind pages through the same adapter that bound
         * them in onCreate.
         */
        private CouponUsageStatePagerAdapter mOrderPagerAdapter;

        @Override
        protected int getContentView() {
            return R.layout.acti_pager;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("优惠券");

            TabLayout tabLayout = Views.find(this, R.id.tabBar);
            ViewPager pager = Views.find(this, R.id.pager);

            final Bundle bundle = getIntent().getExtras();
            mOrderPagerAdapter = new CouponUsageStatePagerAdapter(pager, getSupportFragmentManager(), bundle);
            pager.setAdapter(mOrderPagerAdapter);
            // A limit of one less than the page count keeps every page alive. With three pages the
            // limit is 2, so the third page is still retained while the first is shown, and
            // switching tabs never rebuilds a page.
            pager.setOffscreenPageLimit(mOrderPagerAdapter.getCount() - 1); // 预加载所有分页
            // Passing true makes the tab bar rebuild its tabs whenever the adapter's data changes.
            tabLayout.setupWithViewPager(pager, true);

            // Hands the fragments the manager already holds back to the adapter, including any it
            // restored during super.onCreate after recreation, so saved pages are tied to the new
            // adapter.
            mOrderPagerAdapter.reBindForSavedPages(
                    getSupportFragmentManager()
                            .getFragments());
        }

        /**
         * Silences lint's restricted-API check for the fragment manager call in this method.
         */
        @SuppressLint("RestrictedApi")
        @Override
        protected void onDestroy() {
            super.onDestroy();
            mOrderPagerAdapter.unBindForPages(getSupportFragmentManager().getFragments());
        }

        @NonNull
        @Override
        public CouponModuleFragment mvpView() {
            return null;
        }

        @NonNull
        @Override
        public CouponPresenter mvpPresenter() {
            return null;
        }
    }

    public static class CouponMyUnusedListActivity extends CouponModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("优惠券");
        }

        @NonNull
        @Override
        public CouponModuleFragment mvpView() {
            CouponMyMerListFragment fragment = new CouponMyMerListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class CouponListActivity extends CouponModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("领券中心");
        }

        @NonNull
        @Override
        public CouponModuleFragment mvpView() {
            CouponListFragment fragment = new CouponListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
