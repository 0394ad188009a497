/*
 * Feeds a ViewPager three merchant list pages that differ only in a certification filter: all
 * merchants, certified ones and uncertified ones. Each page is a new MerchantsListV2Fragment bound
 * to its own MerchantsPresenter. It receives a copy of the caller's arguments plus the filter.
 * Existing pages can be re-bound to new presenters or unbound with the two list methods.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.MerchantsPresenter;
import com.fennovel.carthings.ui.fragment.MerchantsListV2Fragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class MerchantsPagerAdapter extends PatchedFragmentPagerAdapter {
    private static final String TAG = MerchantsPagerAdapter.class.getSimpleName();
    private final String[] TITLES;
    private ViewPager mPager;
    private Bundle mArgs;

    public MerchantsPagerAdapter(ViewPager pager, FragmentManager fm, Bundle arg) {
        super(fm);
        mPager = pager;
        TITLES = mPager.getResources().getStringArray(R.array.merchantsPageTitles);
        mArgs = arg;
    }

    @Override
    public Fragment getItem(int position) {
        Constants.CertState certState;
        switch (position) {
            case 0:
                // A null filter stands for the all-merchants tab.
                certState = null;
                break;
            case 1:
                certState = Constants.CertState.STATE_CERTED;
                break;
            case 2:
                certState = Constants.CertState.STATE_UNCERT;
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> "
                        + position);
        }

        MvpFragment f = new MerchantsListV2Fragment();
        BaseContract.BaseIPresenter p = createPresenterByPage(f);
        f.bindPresenter(p);
        p.bindView(f);

        // Copies the shared arguments, so adding the filter to one page changes neither mArgs nor
        // the other pages.
        Bundle args = new Bundle(mArgs);
        // The filter is stored under the cert_state key, and position 0 stores null.
        args.putSerializable("cert_state", certState);

        f.setArguments(args);

        return f;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the positions handled by getItem and getItemId.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position % TITLES.length];
    }

    public void reBindForSavedPages(List<Fragment> datas) {
        if (Preconditions.isNullOrEmpty(datas)) {
            return;
        }

        // Every MvpFragment gets a new MerchantsPresenter whatever its type, since
        // createPresenterByPage ignores its argument.
        for (Fragment page : datas) {
            if (page instanceof MvpFragment) {
                BaseContract.BaseIPresenter p = createPresenterByPage(page);
                if (p != null) {
                    MvpFragment v = (MvpFragment) page;
                    v.bindPresenter(p);
                    p.bindView(v);
                }
            }
        }
    }

    /**
     * Detaches each MvpFragment from the presenter it holds; null or empty input does nothing.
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

    private BaseContract.BaseIPresenter createPresenterByPage(Fragment page) {
        return new MerchantsPresenter();
    }

    @Override
    public long getItemId(int position) {
        // Position 0 and any position other than 1 or 2 map to the all-merchants nav id.
        long id = R.id.m_nav_all;
        switch (position) {
            case 1:
                id = R.id.m_nav_certed;
                break;
            case 2:
                id = R.id.m_nav_not_cert;
                break;
        }
        return id;
    }
}
