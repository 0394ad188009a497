/*
 * Supplies the order-list pages of a ViewPager, one fragment per order status, with titles read
 * from the orderPageTitles string array. getItem builds each page, gives it a new ShopPresenter
 * bound both ways, and passes its status in the arguments. getInitPage maps a status back to its
 * page index. Pages that the FragmentManager restores do not pass through getItem, so the owner
 * calls reBindForSavedPages to give them presenters again and unBindForPages to detach them.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.ShopPresenter;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.ui.fragment.MyOrderAllFragment;
import com.fennovel.carthings.ui.fragment.MyOrderDoneNoFragment;
import com.fennovel.carthings.ui.fragment.MyOrderDoneOkFragment;
import com.fennovel.carthings.ui.fragment.MyOrderIngFragment;
import com.fennovel.carthings.ui.fragment.MyOrderPayFragment;
import com.fennovel.carthings.ui.fragment.MyOrderPostFragment;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class OrderPagerAdapter extends PatchedFragmentPagerAdapter {

    private static final String TAG = OrderPagerAdapter.class.getSimpleName();

    private final String[] TITLES;

    private ViewPager mPager;

    public OrderPagerAdapter(ViewPager pager, FragmentManager fm) {
        super(fm);
        mPager = pager;
        TITLES = mPager.getResources().getStringArray(R.array.orderPageTitles);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.w(TAG, "getItem >>> " + position);
        MvpFragment page;
        Constants.OrderStat orderStat;
        // Positions 0 to 6 are the only ones handled and any other throws, so the title array's
        // length and this switch have to agree.
        switch (position) {
            case 0:
                orderStat = Constants.OrderStat.ALL;
                page = new MyOrderAllFragment();
                break;
            case 1:
                orderStat = Constants.OrderStat.POST;
                page = new MyOrderPostFragment();
                break;
            case 2:
                orderStat = Constants.OrderStat.ING;
                page = new MyOrderIngFragment();
                break;
            case 3:
                orderStat = Constants.OrderStat.PAY;
                page = new MyOrderPayFragment();
                break;
            case 4:
                orderStat = Constants.OrderStat.DONE;
                page = new MyOrderDoneOkFragment();
                break;
            case 5:
            case 6:
                // Positions 5 and 6 share one fragment class and differ only in the status passed
                // to it.
                orderStat = position == 5 ? Constants.OrderStat.EXPIRED
                        : Constants.OrderStat.REJECTED;
                page = new MyOrderDoneNoFragment();
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> " + position);
        }
        BaseContract.BaseIPresenter presenter = createPresenterByPage(page);
        // Links the page and the presenter in both directions before the page is returned.
        page.bindPresenter(presenter);
        presenter.bindView(page);
        Bundle args = new Bundle();
        // The status travels as a Serializable enum under the key "reser_stat".
        args.putSerializable("reser_stat", orderStat);
        page.setArguments(args);
        return page;
    }

    /**
     * Inverse of the position switch in getItem: for example DONE gives 4, and getItem(4) passes
     * DONE back. Null and any status without a case, such as ALL, give page 0.
     */
    public int getInitPage(Constants.OrderStat stat) {
        if (stat == null) return 0;
        switch (stat) {
            case POST:
                return 1;
            case ING:
                return 2;
            case PAY:
                return 3;
            case DONE:
                return 4;
            case EXPIRED:
                return 5;
            case REJECTED:
                return 6;
        }
        return 0;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any position inside the array; with seven titles, position 9 would read
        // title 2.
        return TITLES[position % TITLES.length];
    }

    public void reBindForSavedPages(List<Fragment> savedPages) {
        if (Preconditions.isNullOrEmpty(savedPages)) return;
        for (Fragment p : savedPages) {
            if (p instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = createPresenterByPage(p);
                ((MvpFragment) p).bindPresenter(presenter);
                presenter.bindView((MvpFragment) p);
            }
        }
    }

    public void unBindForPages(List<Fragment> pages) {
        if (Preconditions.isNullOrEmpty(pages)) return;
        for (Fragment p : pages) {
            if (p instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = ((MvpFragment) p).getPresenter();
                if (presenter != null) presenter.unbindView();
            }
        }
    }

    /**
     * Ignores its argument and returns a fresh ShopPresenter, so every page gets its own instance.
     */
    private BaseContract.BaseIPresenter createPresenterByPage(Fragment page) {
        return new ShopPresenter();
    }
}
