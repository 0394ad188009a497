/*
 * Hosts the navigation screens, all driven by NaviPresenter, on top of the MVP activity base. The
 * abstract base makes the status and navigation bars translucent when Sys.checkApi accepts KITKAT,
 * and it builds a new NaviPresenter on each call. NaviGuideActivity shows a single post-navigation
 * fragment with the system action bar hidden. NaviMainActivity owns a Baidu map through
 * BaiduMapHelper and forwards resume, pause and destroy to it. It records the top system-window
 * inset and exposes it, and it stacks search, POI-detail, pre-navigation and post-navigation
 * fragments over its container by tag, wiring each new fragment to its own NaviPresenter.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mapapi.map.MapView;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.NaviPresenter;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.ui.fragment.NaviMainFragment;
import com.fennovel.carthings.ui.fragment.NaviModuleFragment;
import com.fennovel.carthings.ui.fragment.NaviPoiDetailFragment;
import com.fennovel.carthings.ui.fragment.NaviPostFragment;
import com.fennovel.carthings.ui.fragment.NaviPreFragment;
import com.fennovel.carthings.ui.fragment.NaviSearchFragment;
import com.fennovel.carthings.util.BaiduMapHelper;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.util.List;

public abstract class NaviModuleActivity
        extends AppMvpActivity<NaviModuleFragment, NaviPresenter> {

    @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Translucent bars let content draw under the status and navigation bars, which is why
        // NaviMainActivity tracks the top inset.
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @NonNull @Override public NaviPresenter mvpPresenter() {
        return new NaviPresenter();
    }

    public static class NaviGuideActivity extends NaviModuleActivity {

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Called after super.onCreate, so the base has finished its setup before the action
            // bar is hidden.
            hideSysActionbar();
        }

        @NonNull @Override public NaviModuleFragment mvpView() {
            // The same fragment class that showNaviPostFragment stacks inside NaviMainActivity,
            // but here it is the screen's only content.
            NaviPostFragment fragment = new NaviPostFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class NaviMainActivity extends NaviModuleActivity {

        /**
         * Each tag names exactly one fragment class and finds the single instance of it in the
         * fragment manager; the casts in the show and hide methods depend on a tag never being
         * reused for another class.
         */
        private static final String FRAG_TAG_SEARCH = "search_frag";
        private static final String FRAG_TAG_POI_DETAIL = "poi_detail_frag";
        private static final String FRAG_TAG_NAVI_PRE = "navi_pre_frag";
        private static final String FRAG_TAG_NAVI_POST = "navi_post_frag";

        /**
         * Created in onCreate and used unchecked in onResume, onPause and onDestroy, so it must be
         * set before those run.
         */
        private BaiduMapHelper mMapHelper;
        /**
         * Stays 0 until the container first receives window insets.
         */
        private int mSystemWindowInsetTop;

        @NonNull @Override public NaviModuleFragment mvpView() {
            NaviMainFragment fragment = new NaviMainFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        /**
         * Fragments recreated by the framework after a process restart lose the presenter wiring
         * that the show methods set up. This gives each restored MvpFragment a fresh NaviPresenter
         * and binds the two to each other in both directions.
         */
        public void reBindForSavedPages(List<Fragment> savedPages) {

            // A null or empty list, as on a first launch, means there is nothing to rebind.
            if (Preconditions.isNullOrEmpty(savedPages)) return;

            for (Fragment page : savedPages) {
                // Fragments in the list that are not MvpFragment are left untouched.
                if (page instanceof MvpFragment) {
                    BaseContract.BaseIPresenter presenter = new NaviPresenter();
                    MvpFragment mvpPage = (MvpFragment) page;
                    mvpPage.bindPresenter(presenter);
                    presenter.bindView(mvpPage);
                }
            }
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Looks up the map view in the activity's layout, so it has to follow super.onCreate;
            // the helper wraps that one view for the activity's whole life.
            mMapHelper = new BaiduMapHelper((MapView) Views.find(this, R.id.map));

            // Listens on the fragment container, the view that the navigation fragments are added
            // to.
            ViewCompat.setOnApplyWindowInsetsListener(getFragmentContainer(),
                    new OnApplyWindowInsetsListener() {
                        @Override public WindowInsetsCompat onApplyWindowInsets(
                                View v, WindowInsetsCompat insets) {
                            mSystemWindowInsetTop =
                                    insets.getSystemWindowInsetTop();
                            // Returns the insets unconsumed, so the container's own handling and
                            // its children still receive them.
                            return insets;
                        }
                    });

            // Has to follow the map and inset setup, and restores presenters before any restored
            // fragment needs one.
            reBindForSavedPages(getSupportFragmentManager().getFragments());
        }

        /**
         * Gives the latest top inset in pixels, or 0 if none has been dispatched yet.
         */
        public int getSystemWindowInsetTop() {
            return mSystemWindowInsetTop;
        }

        public BaiduMapHelper getMapHelper() {
            return mMapHelper;
        }

        /**
         * The map is resumed after the activity and paused and destroyed before it, keeping the
         * map's lifecycle inside the activity's.
         */
        @Override public void onResume() {
            super.onResume();
            mMapHelper.onResume();
        }

        @Override public void onPause() {
            mMapHelper.onPause();
            super.onPause();
        }

        @Override public void onDestroy() {
            mMapHelper.onDestroy();
            super.onDestroy();
        }

        @Override protected int getContentView() {
            return R.layout.acti_navi_main;
        }

        /**
         * Find-or-create by tag, so at most one search fragment exists at a time.
         */
        public void showSearchFragment(Bundle args) {
            NaviSearchFragment fragment = (NaviSearchFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_SEARCH);

            if (fragment == null) {
                fragment = new NaviSearchFragment();
                // Arguments are applied only on first creation; later calls that find the tagged
                // fragment ignore args.
                fragment.setArguments(args);

                // Wires view and presenter both ways before the fragment is added, so the
                // presenter is in place before the fragment's own lifecycle starts.
                NaviPresenter presenter = new NaviPresenter();
                fragment.bindPresenter(presenter);
                presenter.bindView(fragment);

                // addToBackStack lets Back remove the fragment again. commitAllowingStateLoss also
                // commits after the activity state is saved, at the cost of losing this change if
                // that state is restored.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(getFragmentContainerId(), fragment, FRAG_TAG_SEARCH)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                // An existing fragment, for example one that hideSearchFragment hid, is shown
                // again as it is, without a new presenter or arguments.
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Does nothing if no search fragment has been added; hiding keeps the fragment and its
         * back-stack entry.
         */
        public void hideSearchFragment() {
            NaviSearchFragment fragment = (NaviSearchFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_SEARCH);
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Same find-or-create flow as showSearchFragment, keyed by FRAG_TAG_POI_DETAIL.
         */
        public void showPoiDetailFragment(Bundle args) {
            NaviPoiDetailFragment fragment = (NaviPoiDetailFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_POI_DETAIL);

            if (fragment == null) {
                fragment = new NaviPoiDetailFragment();
                fragment.setArguments(args);

                NaviPresenter presenter = new NaviPresenter();
                fragment.bindPresenter(presenter);
                presenter.bindView(fragment);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(getFragmentContainerId(), fragment, FRAG_TAG_POI_DETAIL)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Hides the POI-detail fragment if present, and does nothing otherwise.
         */
        public void hidePoiDetailFragment() {
            NaviPoiDetailFragment fragment = (NaviPoiDetailFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_POI_DETAIL);
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Same find-or-create flow, keyed by FRAG_TAG_NAVI_PRE.
         */
        public void showNaviPreFragment(Bundle args) {
            NaviPreFragment fragment = (NaviPreFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_NAVI_PRE);

            if (fragment == null) {
                fragment = new NaviPreFragment();
                fragment.setArguments(args);

                NaviPresenter presenter = new NaviPresenter();
                fragment.bindPresenter(presenter);
                presenter.bindView(fragment);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(getFragmentContainerId(), fragment, FRAG_TAG_NAVI_PRE)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Hides the pre-navigation fragment if present, and does nothing otherwise.
         */
        public void hideNaviPreFragment() {
            NaviPreFragment fragment = (NaviPreFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_NAVI_PRE);
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }

        /**
         * Same find-or-create flow, keyed by FRAG_TAG_NAVI_POST; a repeat call only shows the
         * existing fragment.
         */
        public void showNaviPostFragment(Bundle args) {
            NaviPostFragment fragment = (NaviPostFragment)
                    getSupportFragmentManager()
                            .findFragmentByTag(FRAG_TAG_NAVI_POST);

            if (fragment == null) {
                fragment = new NaviPostFragment();
                fragment.setArguments(args);

                NaviPresenter presenter = new NaviPresenter();
                fragment.bindPresenter(presenter);
                presenter.bindView(fragment);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(getFragmentContainerId(), fragment, FRAG_TAG_NAVI_POST)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }
}
