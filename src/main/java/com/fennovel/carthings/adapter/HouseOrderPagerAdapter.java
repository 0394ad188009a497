/*
 * Supplies the five order-status tabs of a ViewPager, with titles from the houseOrderPageTitles
 * array. Each new page fragment gets a fresh HousePresenter, is linked with it in both directions,
 * and receives its OrderStat under "orderStat"; getInitPage maps a status back to its tab index.
 * Fragments restored by the FragmentManager do not pass through getItem, so reBindForSavedPages
 * must give them presenters again. unBindForPages detaches each bound presenter from its view.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.presenter.HousePresenter;
import com.fennovel.carthings.ui.fragment.HouseOrderAllFragment;
import com.fennovel.carthings.ui.fragment.HouseOrderCheckFragment;
import com.fennovel.carthings.ui.fragment.HouseOrderPayDoneFragment;
import com.fennovel.carthings.ui.fragment.HouseOrderPayPaidFragment;
import com.fennovel.carthings.ui.fragment.HouseOrderPayPreFragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class HouseOrderPagerAdapter extends PatchedFragmentPagerAdapter {
    private static final String TAG = HouseOrderPagerAdapter.class.getSimpleName();
    /**
     * Tab titles. Their count sets getCount, so the array must have at most five entries for
     * getItem to succeed at every index.
     */
    private final String[] TITLES;
    private ViewPager mPager;

    public HouseOrderPagerAdapter(ViewPager pager, FragmentManager fm) {
        super(fm);
        this.mPager = pager;
        this.TITLES = pager.getResources().getStringArray(R.array.houseOrderPageTitles);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.w(TAG, "getItem >>> " + position);
        MvpFragment frag;
        HouseModule.Order.OrderStat stat;
        switch (position) {
            case 0:
                frag = new HouseOrderAllFragment();
                stat = HouseModule.Order.OrderStat.ALL;
                break;
            case 1:
                frag = new HouseOrderPayPreFragment();
                stat = HouseModule.Order.OrderStat.PAY_PRE;
                break;
            case 2:
                frag = new HouseOrderPayPaidFragment();
                stat = HouseModule.Order.OrderStat.PAY_PAID;
                break;
            case 3:
                frag = new HouseOrderCheckFragment();
                stat = HouseModule.Order.OrderStat.CHECK;
                break;
            case 4:
                frag = new HouseOrderPayDoneFragment();
                stat = HouseModule.Order.OrderStat.DONE;
                break;
            default:
                // Positions beyond the five known tabs throw instead of returning a null page.
                throw new IllegalStateException("can not create page for position >>> " + position);
        }
        // The fragment holds the presenter and the presenter holds the fragment; both sides of the
        // link are set here.
        final BaseContract.BaseIPresenter p = createPresenterByPage(frag);
        frag.bindPresenter(p);
        p.bindView(frag);
        Bundle args = new Bundle();
        args.putSerializable("orderStat", stat);
        frag.setArguments(args);
        return frag;
    }

    public int getInitPage(HouseModule.Order.OrderStat stat) {
        // Null and ALL both map to the first tab, and any status without a case keeps page 0.
        if (stat == null) return 0;
        int page = 0;
        switch (stat) {
            case PAY_PRE:
                page = 1;
                break;
            case PAY_PAID:
                page = 2;
                break;
            case CHECK:
                page = 3;
                break;
            case DONE:
                page = 4;
                break;
        }
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array, e.g. position 6 with five titles reads
        // title 1.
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
                // Restored fragments keep their saved arguments, so only a new presenter is
                // created and linked both ways, as in getItem.
                final BaseContract.BaseIPresenter p = createPresenterByPage(fragment);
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
                // A fragment that was never given a presenter is skipped.
                if (p != null) p.unbindView();
            }
        }
    }

    private BaseContract.BaseIPresenter createPresenterByPage(Fragment fragment) {
        // Every page gets a new HousePresenter, whatever its fragment type.
        return new HousePresenter();
    }
}
