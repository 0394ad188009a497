/*
 * Serves four coupon pages to a ViewPager: three CouponMyListFragment pages for the PICKED, USED
 * and EXPRIED states, then one CouponInsMyListFragment page. getItem binds each new fragment and a
 * fresh CouponPresenter to each other in both directions. It also gives the fragment a copy of the
 * constructor's Bundle with a "state" entry added. Fragments restored by the FragmentManager never
 * pass through getItem, so the host calls reBindForSavedPages to give them presenters, and
 * unBindForPages detaches fragments from theirs. Page titles come from a string array read once in
 * the constructor.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.presenter.CouponPresenter;
import com.fennovel.carthings.ui.fragment.CouponInsMyListFragment;
import com.fennovel.carthings.ui.fragment.CouponMyListFragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class CouponUsageStatePagerAdapter extends PatchedFragmentPagerAdapter {

    private static final String TAG = CouponUsageStatePagerAdapter.class.getSimpleName();

    private final String[] TITLES;
    private ViewPager mPager;
    private Bundle mArgs;

    public CouponUsageStatePagerAdapter(ViewPager pager, FragmentManager fm, Bundle args) {
        super(fm);
        mPager = pager;
        TITLES = mPager.getResources().getStringArray(R.array.couponUsageStatePageTitles);
        mArgs = args;
    }


    @Override
    public long getItemId(int position) {
        // Stable ids: pages 0 to 2 map to fixed resource ids, and any other page falls back to its
        // position, so the fourth page's id is 3.
        switch (position) {
            case 0:
                return R.id.picked;
            case 1:
                return R.id.used;
            case 2:
                return R.id.exprired;
        }
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        final MvpFragment fragment;
        final CouponModule.CouponUsageState usageState;
        switch (position) {
            case 0:
                fragment = new CouponMyListFragment();
                usageState = CouponModule.CouponUsageState.PICKED;
                break;
            case 1:
                fragment = new CouponMyListFragment();
                usageState = CouponModule.CouponUsageState.USED;
                break;
            case 2:
                fragment = new CouponMyListFragment();
                usageState = CouponModule.CouponUsageState.EXPRIED;
                break;
            case 3:
                fragment = new CouponInsMyListFragment();
                // The fourth page's arguments carry a null "state".
                usageState = null;
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> " + position);
        }
        BaseContract.BaseIPresenter presenter = createPresenterByPage(fragment);
        //noinspection unchecked
        fragment.bindPresenter(presenter);
        presenter.bindView(fragment);

        // Each page gets its own copy of mArgs, so writing "state" does not alter the shared
        // Bundle or the other pages' arguments.
        Bundle args = new Bundle(mArgs);
        args.putSerializable("state", usageState);
        //noinspection UnnecessaryLocalVariable
        Fragment f = fragment;
        f.setArguments(args);
        return f;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range when the array holds fewer than four titles; with 3
        // titles, page 3 reuses title 0.
        return TITLES[position % TITLES.length];
    }

    /**
     * views can be save by FragmentActivity or FragmentManager directly in some
     *  scenes such as orientation changes. presenter of that views need to attach those views
     *  after rebinding view and presenter.
     */
    public void reBindForSavedPages(List<Fragment> savedViews) {
        if (Preconditions.isNullOrEmpty(savedViews)) return;
        // Only MvpFragment instances are rebound, and other fragments in the list are skipped.
        // Each one gets a newly created presenter rather than an earlier instance.
        for (Fragment fragment : savedViews) {
            if (fragment instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = createPresenterByPage(fragment);
                if (presenter == null) continue;
                //noinspection unchecked
                ((MvpFragment) fragment).bindPresenter(presenter);
                presenter.bindView(((MvpFragment) fragment));
            }
        }
    }

    public void unBindForPages(List<Fragment> views) {
        if (Preconditions.isNullOrEmpty(views)) return;
        for (Fragment view : views) {
            // Only fragments that currently hold a presenter are unbound; the presenter drops its
            // view, while the fragment keeps its presenter reference.
            if (view instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = ((MvpFragment) view).getPresenter();
                if (presenter == null) continue;
                presenter.unbindView();
            }
        }
    }

    /**
     * Returns a new CouponPresenter for every page; the fragment argument is not read.
     */
    private BaseContract.BaseIPresenter createPresenterByPage(Fragment fragment) {
        return new CouponPresenter();
    }

}
