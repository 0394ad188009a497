/*
 * Supplies the main tab pages to a ViewPager and wires each MVP page to its presenter. getItem
 * creates the fragment for a position, picks a presenter by page type and binds view and presenter
 * to each other. reBindForSavedPages repeats that pairing for a list of existing fragments, and
 * unBindForPages detaches presenters from their views. Titles come from a string array resource
 * whose length also sets the page count, and item ids come from navigation ids.
 */
package com.fennovel.carthings.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.HomePresenter;
import com.fennovel.carthings.presenter.UserPresenter;
import com.fennovel.carthings.ui.fragment.EmptyFragment;
import com.fennovel.carthings.ui.fragment.HomeFragment;
import com.fennovel.carthings.ui.fragment.LifeFragment;
import com.fennovel.carthings.ui.fragment.LifeV2Fragment;
import com.fennovel.carthings.ui.fragment.MeFragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.ui.fragment.ShareMainFragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class MainPagerAdapter extends PatchedFragmentPagerAdapter {
    private static final String TAG = MainPagerAdapter.class.getSimpleName();
    private final String[] TITLES;

    private ViewPager mPager;

    public MainPagerAdapter(ViewPager pager, FragmentManager fm) {
        super(fm);
        mPager = pager;
        // The title array length drives getCount, while getItem handles only positions 0 to 4 and
        // throws for any other.
        TITLES = mPager.getResources().getStringArray(R.array.mainPageTitles);
    }

    @Override public Fragment getItem(int position) {
        Logger.w(TAG, "getItem >>> " + position);
        MvpFragment pageV = null;
        switch (position) {
            case 0:
                pageV = new HomeFragment();
                break;
            case 1:
                pageV = new LifeV2Fragment();
                break;
            case 2:
                pageV = new EmptyFragment();
                break;
            case 3:
                pageV = new ShareMainFragment();
                break;
            case 4:
                pageV = new MeFragment();
                break;
            default:
                throw new IllegalStateException(
                        "can not create page for position >>> " + position);
        }

        // When createPresenterByPage returns null, the page is returned without a presenter.
        BaseContract.BaseIPresenter presenter = createPresenterByPage(pageV);
        if (presenter != null) {
            pageV.bindPresenter(presenter);
            presenter.bindView(pageV);
        }
        return pageV;
    }

    @Override public int getCount() {
        return TITLES.length;
    }

    @Override public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; for example position 7 with five titles
        // reads index 2.
        return TITLES[position % TITLES.length];
    }

    /**
     * Null or empty input does nothing. Each MvpFragment gets a new presenter chosen as in getItem
     * and bound in both directions; other fragments, and pages with no matching presenter, are
     * skipped.
     */
    public void reBindForSavedPages(List<Fragment> datas) {
        if (Preconditions.isNullOrEmpty(datas)) {
            return;
        }

        for (Fragment page : datas) {
            if (page instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = createPresenterByPage(page);
                if (presenter != null) {
                    MvpFragment v = (MvpFragment) page;
                    v.bindPresenter(presenter);
                    presenter.bindView(v);
                }
            }
        }
    }

    /**
     * Only calls unbindView on the presenter each page already holds; this method does not clear
     * the page's own presenter reference. Null or empty input does nothing.
     */
    public void unBindForPages(List<Fragment> datas) {

        if (Preconditions.isNullOrEmpty(datas)) {
            return;
        }

        for (Fragment page : datas) {
            if (page instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = ((MvpFragment) page).getPresenter();
                if (presenter != null) {
                    presenter.unbindView();
                }
            }
        }
    }

    /**
     * HomeFragment and LifeFragment pages get HomePresenter, MeFragment gets UserPresenter, and
     * any other page gets null; each call creates a new presenter.
     */
    private BaseContract.BaseIPresenter createPresenterByPage(Fragment page) {
        if (page instanceof HomeFragment || page instanceof LifeFragment) {
            return new HomePresenter();
        } else if (page instanceof MeFragment) {
            return new UserPresenter();
        } else {
            return null;
        }
    }

    @Override public long getItemId(int position) {
        // Each position maps to its navigation menu id; position 0 and any unmatched position fall
        // back to nav_home.
        long id = R.id.nav_home;
        switch (position) {
            case 1:
                id = R.id.nav_bbs;
                break;
            case 2:
                id = R.id.nav_custom;
                break;
            case 3:
                id = R.id.nav_discover;
                break;
            case 4:
                id = R.id.nav_me;
                break;
        }
        return id;
    }
}
