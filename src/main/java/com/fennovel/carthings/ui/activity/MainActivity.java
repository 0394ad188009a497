/*
 * Main screen: a ViewPager of pages driven by a bottom navigation bar, with a shop tab that opens
 * a separate mall activity instead of a page. Selecting a tab moves the pager, and each page
 * change updates the title and the toolbar, then tells every attached fragment that implements
 * OnChannelChangeListener the new page's item id. The location helper and tracing start in onStart
 * and are stopped and released in onDestroy, which also unbinds the adapter's pages. initView must
 * run before anything that reads mMainPager or mMainPagerAdapter, including getShowingFragment and
 * shouldBackPressedFinish.
 */
package com.fennovel.carthings.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MainPagerAdapter;
import com.fennovel.carthings.depens.TraceHelper;
import com.fennovel.carthings.ui.fragment.LifeV2Fragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequirePermission;

public class MainActivity extends AppActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    private MainPagerAdapter mMainPagerAdapter;
    private ViewPager mMainPager;

    /**
     * Tab selection: returning true marks the tab as selected, and returning false leaves the
     * previously selected tab highlighted.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                case R.id.navigation_share:
                case R.id.navigation_life:
                case R.id.navigation_me: {
                    // Uses the menu item's order as the page index, so the menu's order values
                    // must match the adapter's positions; false switches pages without a smooth
                    // scroll.
                    mMainPager.setCurrentItem(item.getOrder(), false);
                    return true;
                }
                case R.id.navigation_shop: {
                    // The shop has no page here, so the mall web screen is opened through the
                    // login check, and false keeps the current tab highlighted.
                    jumpRequireLogin(MallModuleActivity.MallWebActivity.class);
                    return false;
                }
            }
            return false;
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.acti_main;
    }

    @Override
    protected Fragment onCreateFragment() {
        // Returns null because the screen's content comes from the pager set up in initView, not
        // from one hosted fragment.
        return null;
    }

    @Override
    public Fragment getShowingFragment() {
        return mMainPagerAdapter.getCurrentShowingFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.getDecorView().setBackgroundColor(getResources().getColor(R.color.windowBackground));
        // Clearing FLAG_FULLSCREEN keeps the status bar visible on this screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The pager and adapter are built before the permission request, so later callbacks can
        // use them.
        initView();
        reqInitPerms();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including each return from the background; the matching stop and
        // release are in onDestroy.
        App.get().getLocHelper().start();
        TraceHelper.get().startTrace();
    }

    // The permission request itself is woven in by the RequirePermission aspect.
    @RequirePermission(value = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    }, explain = false, requestCode = 200)
    private void reqInitPerms() {
    }

    /**
     * Builds the pager and adapter, hooks up page changes, forces the first page's setup, then
     * attaches the bottom-bar listener.
     */
    private void initView() {
        mMainPager = Views.find(this, R.id.mainPager);
        mMainPagerAdapter = new MainPagerAdapter(mMainPager, getSupportFragmentManager());
        mMainPager.setAdapter(mMainPagerAdapter);
        // Keeps every page alive off screen; with 4 pages the limit is 3, so no page fragment is
        // destroyed while swiping.
        mMainPager.setOffscreenPageLimit(mMainPagerAdapter.getCount() - 1);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.w(TAG, "onPageSelected >>> " + position);
                MainActivity.this.setTitle(mMainPagerAdapter.getPageTitle(position));
                updateAppbarContent(position);
                // The adapter's item id for the position is passed on as the channel value.
                notifyChannelChanged((int) mMainPagerAdapter.getItemId(position));
            }
        };

        mMainPager.addOnPageChangeListener(onPageChangeListener);
        //first call as force
        onPageChangeListener.onPageSelected(0);
        // Refreshes the app bar for the pager's actual current item, because the forced call above
        // always used position 0.
        updateAppbarContent(mMainPager.getCurrentItem());
        // Gives the adapter the fragments that the fragment manager already holds, such as those
        // restored from saved state.
        mMainPagerAdapter.reBindForSavedPages(getSupportFragmentManager().getFragments());

        BottomNavigationView bottomNavigationView = findViewById(R.id.navBar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @SuppressLint("RestrictedApi")
    private void notifyChannelChanged(int currentChannel) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (Preconditions.isNullOrEmpty(fragmentList)) return;
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof OnChannelChangeListener) {
                ((OnChannelChangeListener) fragment).onChannelChanged(currentChannel);
            }
        }
    }

    /**
     * Picks the app bar state from the page's item id: on nav_home the toolbar is hidden, on
     * nav_me the sign-in icon is shown, and on any other page the toolbar shows without a
     * navigation icon.
     */
    private void updateAppbarContent(int position) {
        Logger.w(TAG, "updateAppbarContent >>> " + position);
        long itemId = mMainPagerAdapter.getItemId(position);
        boolean isShowToolbar = true;
        boolean isLoginAction = false;
        switch ((int) itemId) {
            case R.id.nav_me:
                isLoginAction = true;
                break;
            case R.id.nav_home:
                isShowToolbar = false;
                break;
        }
        Logger.w(TAG, "showToolbar = " + isShowToolbar);
        if (isShowToolbar) {
            getToolbar().setVisibility(View.VISIBLE);
        } else {
            getToolbar().setVisibility(View.GONE);
        }
        if (isLoginAction) {
            setBackNaviAction(R.drawable.ic_sign_in);
        } else {
            hideBackNavAction();
        }
    }

    /**
     * 导航图标只在"我的"页显示 (签到图标)：点击去每日签到，不关闭主界面
     */
    @Override
    public boolean onSupportNavigateUp() {
        jumpRequireLogin(SignInModuleActivity.SignInMainActivity.class);
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onDestroy() {
        // Releases location and tracing before super.onDestroy, while the adapter and fragment
        // manager are still usable.
        App.get().getLocHelper().stop();
        TraceHelper.get().release();
        mMainPagerAdapter.unBindForPages(getSupportFragmentManager().getFragments());
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsDenied(int requestCode, @NonNull String[] permissions, @NonNull String[] deniedPermissions) {
        // Request code 200 is the one used by reqInitPerms, so those denials are dropped silently;
        // other codes go to the base handling.
        switch (requestCode) {
            case 200: {
                return;
            }
        }
        super.onRequestPermissionsDenied(requestCode, permissions, deniedPermissions);
    }

    @Override
    protected boolean shouldBackPressedFinish(int backPressedCount) {
        // Back finishes only if the visible page is not a LifeV2Fragment and the count is nonzero;
        // for example, a count of 0 returns false whatever the page.
        return !(mMainPagerAdapter.getCurrentShowingFragment() instanceof LifeV2Fragment) && backPressedCount != 0; // Not in LifeV2Fragment
    }

    /**
     * Notifies fragments that the selected data channel has changed.
     */
    public interface OnChannelChangeListener {
        /**
         * Gets the item id from the pager adapter for the page that was just selected.
         */
        void onChannelChanged(int currentChannel);
    }

}
