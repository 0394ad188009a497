/*
 * Collects the driving-track screens on one base activity that adds back navigation and creates a
 * DrivingTrackPresenter. Three subclasses each set a title and host one fragment built from the
 * intent extras; the statistics screen also uses its own layout and keeps the app bar from
 * expanding. DrivingTraceHisMapActivity builds a ViewPager of track pages and keeps the title and
 * app-bar colours in step with the selected page. It also lets a bottom navigation bar switch
 * pages. DrivingTraceDyncMapActivity makes the window translucent behind the system bars and hands
 * its toolbar to forceFitSysWindow.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.TrackPagerAdapter;
import com.fennovel.carthings.presenter.DrivingTrackPresenter;
import com.fennovel.carthings.ui.fragment.DrivingStatFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackDyncMapFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackHisListFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackModuleFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackStatListFragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

public abstract class DrivingTrackModuleActivity extends AppMvpActivity<DrivingTrackModuleFragment, DrivingTrackPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    @NonNull
    @Override
    public DrivingTrackPresenter mvpPresenter() {
        return new DrivingTrackPresenter();
    }

    public static class DrivingTrackHisListActivity extends DrivingTrackModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("行驶轨迹");
        }

        @NonNull
        @Override
        public DrivingTrackModuleFragment mvpView() {
            DrivingTrackHisListFragment fragment = new DrivingTrackHisListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class DrivingStatActivity extends DrivingTrackModuleActivity {
        @Override
        protected int getContentView() {
            return R.layout.acti_driving_stat;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("行驶轨迹");
            setExpandAppBar(false); // 不支持应用条的展开/折叠
        }

        @NonNull
        @Override
        public DrivingTrackModuleFragment mvpView() {
            DrivingStatFragment fragment = new DrivingStatFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class DrivingTrackStatListActivity extends DrivingTrackModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("行驶轨迹");
        }

        @NonNull
        @Override
        public DrivingTrackModuleFragment mvpView() {
            DrivingTrackStatListFragment fragment = new DrivingTrackStatListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class DrivingTraceHisMapActivity extends DrivingTrackModuleActivity {

        public static final String TAG = "DrivingTrackModuleActivity$DrivingTraceHisMapActivity";

        private ViewPager mTrackPager;
        private TrackPagerAdapter mTrackPagerAdapter;

        /**
         * Maps the three navigation items to pages by their menu order, so each item's order in
         * the menu must equal its pager position, and the switch happens without smooth scrolling.
         * Returning true marks the item as selected; any other id returns false and leaves the
         * selection unchanged.
         */
        private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView
                .OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.navi_city:
                    case R.id.navi_country:
                    case R.id.navi_track:
                        mTrackPager.setCurrentItem(menuItem.getOrder(), false);
                        return true;
                }
                return false;
            }
        };

        @Override
        protected int getContentView() {
            return R.layout.acti_driving_track_map;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // 先自己设置一个默认样式
            TextView title = getTitleV();
            // These dark defaults last only until initView runs, because it restyles the title,
            // toolbar and back arrow for the first page.
            title.setTextColor(getResources().getColor(R.color.textColorSecondary));
            setBackNaviAction(R.drawable.ic_arrow_back_dark);

            // The translucent status and navigation flags exist only from KitKat on, which is why
            // Sys.checkApi gates them; the content then draws behind both system bars.
            Window window = getWindow();
            // 强制全屏显示
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            setTitle("行驶轨迹");
            setBackNaviAction();

            // Runs only after the window flags are in place, handing both the coordinator and the
            // toolbar to forceFitSysWindow.
            forceFitSysWindow(Views.find(this, R.id.coordinator), getToolbar());

            // Runs last so the per-page styling it applies replaces the defaults set above.
            initView();
        }

        @NonNull
        @Override
        public DrivingTrackModuleFragment mvpView() {
            return null;
        }

        /**
         * Builds the track pager from the intent extras and wires the page listener. It then
         * styles the app bar for the shown page, reattaches saved page fragments and hooks up the
         * bottom navigation bar.
         */
        private void initView() {
            mTrackPager = Views.find(this, R.id.trackPager);
            mTrackPagerAdapter = new TrackPagerAdapter(mTrackPager, getSupportFragmentManager(),
                    getIntent().getExtras());
            mTrackPager.setAdapter(mTrackPagerAdapter);
            // Keeps every page alive. If the adapter ever had a single page, the limit would be 0,
            // and ViewPager falls back to its minimum of 1.
            mTrackPager.setOffscreenPageLimit(mTrackPagerAdapter.getCount() - 1); // 预加载所有分页

            // Each selection retitles the screen with the adapter's page title and restyles the
            // app bar for that page.
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Logger.w(TAG, "onPageSelected >>> " + position);
                    setTitle(mTrackPagerAdapter.getPageTitle(position));
                    updateAppbarContent(position);
                }
            };

            mTrackPager.addOnPageChangeListener(pageChangeListener);
            // A listener added to a ViewPager is not called for the page shown at the start, so it
            // is invoked by hand for page 0 to set the first title and styling.
            pageChangeListener.onPageSelected(0);

            updateAppbarContent(mTrackPager.getCurrentItem());
            // Passes the fragments the manager already holds, including any restored on
            // recreation, to the adapter.
            mTrackPagerAdapter.reBindForSavedPages(
                    getSupportFragmentManager()
                            .getFragments());

            BottomNavigationView navBar = findViewById(R.id.navBar);
            navBar.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        }

        /**
         * Chooses toolbar background, title colour and back arrow from the adapter's item id for
         * the position, narrowed from long to int so it can be switched on against resource ids.
         * The page_track_daily page gets the translucent dark background, the black arrow and the
         * secondary text colour. Any other item id falls to the default branch, which gives the
         * translucent primary background, the white arrow and a white title.
         */
        private void updateAppbarContent(final int position) {
            Logger.w(TAG, "updateAppbarContent >>> " + position);

            int appbarOverImgColorId;
            int backArrowIconId;
            int titleColorId = R.color.textColorSecondary;
            // 根据不同的分页修改相关配置参数
            switch ((int) mTrackPagerAdapter.getItemId(position)) {
                case R.id.page_track_daily:
                    appbarOverImgColorId = R.color.translucent_dark;
                    backArrowIconId = R.drawable.ic_arrow_back_black;
                    titleColorId = R.color.textColorSecondary;
                    break;
                default:
                    appbarOverImgColorId = R.color.translucent_primary;
                    backArrowIconId = R.drawable.ic_arrow_back_white;
                    titleColorId = R.color.textWhiteColorPrimary;
            }

            // Colours are resolved from resources on every call, and the back arrow is replaced by
            // calling setBackNaviAction with the chosen icon.
            getToolbar().setBackgroundColor(getResources().getColor(appbarOverImgColorId));
            getTitleV().setTextColor(getResources().getColor(titleColorId));
            setBackNaviAction(backArrowIconId);
        }
    }

    public static class DrivingTraceDyncMapActivity extends DrivingTrackModuleActivity {

        /**
         * Unlike the sibling screen's literal tag, this resolves to the simple nested class name,
         * DrivingTraceDyncMapActivity.
         */
        public static final String TAG = DrivingTraceDyncMapActivity.class.getSimpleName();

        @Override
        protected int getContentView() {
            return R.layout.acti_driving_track_dync_map;
        }

        @NonNull
        @Override
        public DrivingTrackModuleFragment mvpView() {
            DrivingTrackDyncMapFragment fragment = new DrivingTrackDyncMapFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Window window = getWindow();
            // 强制全屏显示
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                // Same translucent window setup as the pager map screen, applied only on KitKat
                // and later.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            getTitleV().setTextColor(getResources().getColor(R.color.textColorSecondary));
            setBackNaviAction(R.drawable.ic_arrow_back_dark);
            setTitle("实时动态");
            setBackNaviAction();

            // Runs after the window flags are applied; only the toolbar is handed to
            // forceFitSysWindow here.
            forceFitSysWindow(getToolbar());
        }
    }
}
