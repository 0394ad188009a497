/*
 * Supplies the three main house pages of a ViewPager: the main page, the starred list and the me
 * page. Each new fragment gets a fresh HousePresenter linked in both directions, plus its own copy
 * of the Bundle passed to the constructor. Page ids are menu item ids. Restored fragments are
 * rebound or unbound through the two list methods, the same way as in the order pager.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.HousePresenter;
import com.fennovel.carthings.ui.fragment.HouseMainFragment;
import com.fennovel.carthings.ui.fragment.HouseMeFragment;
import com.fennovel.carthings.ui.fragment.HouseStarListFragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class HousePagerAdapter extends PatchedFragmentPagerAdapter {
    private static final String TAG = HousePagerAdapter.class.getSimpleName();
    private final String[] TITLES;
    private ViewPager mPager;
    private Bundle mArgs;

    public HousePagerAdapter(ViewPager pager, FragmentManager fm, Bundle args) {
        super(fm);
        this.mPager = pager;
        this.TITLES = pager.getResources().getStringArray(R.array.housePageTitles);
        // Kept here so each page can get a new Bundle with the same entries, and no fragment
        // shares the caller's Bundle.
        mArgs = args;
    }

    @Override
    public Fragment getItem(int position) {
        MvpFragment frag;
        switch (position) {
            case 0:
                frag = new HouseMainFragment();
                break;
            case 1:
                frag = new HouseStarListFragment();
                break;
            case 2:
                frag = new HouseMeFragment();
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> " + position);
        }
        final BaseContract.BaseIPresenter p = createPresenterByPage(frag);
        frag.bindPresenter(p);
        p.bindView(frag);
        frag.setArguments(new Bundle(mArgs));
        return frag;
    }

    @Override
    public long getItemId(int position) {
        // Pages map to the menu items home, star and me; any other position falls back to
        // menu_home.
        long id = R.id.menu_home;
        switch (position) {
            case 0:
                id = R.id.menu_home;
                break;
            case 1:
                id = R.id.menu_star;
                break;
            case 2:
                id = R.id.menu_me;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the cases in getItem, however many titles the array holds.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index, so a title array shorter than three repeats titles instead
        // of throwing.
        return TITLES[position % TITLES.length];
    }

    /**
     * 为已恢复的 Fragment 重新创建 Presenter 并完成绑定
     * @param pages 已恢复的页面
     */
    public void reBindForSavedPages(List<Fragment> pages) {
        if (Preconditions.isNullOrEmpty(pages))  return;
        for (Fragment fragment : pages) {
            if (fragment instanceof MvpFragment) {
                BaseContract.BaseIPresenter p = createPresenterByPage(fragment);
                // Fragments for which no presenter is created are left unbound.
                if (null == p) continue;
                MvpFragment frag = (MvpFragment) fragment;
                frag.bindPresenter(p);
                p.bindView(frag);
            }
        }
    }

    public void unBindForPages(List<Fragment> pages) {
        if (Preconditions.isNullOrEmpty(pages))  return;
        for (Fragment fragment : pages) {
            if (fragment instanceof MvpFragment) {
                BaseContract.BaseIPresenter p = ((MvpFragment) fragment).getPresenter();
                // Only fragments that already have a presenter are unbound.
                if (p != null) p.unbindView();
            }
        }
    }

    private BaseContract.BaseIPresenter createPresenterByPage(Fragment fragment) {
        // All three pages use the same presenter class, but each one gets its own instance.
        return new HousePresenter();
    }
}
