/*
 * Holds the adapters for the Rp screens: a pager adapter with one MyRpListFragment page per entry
 * of the RpInfo list, and a row adapter for Rp records. Each page is linked both ways to a new
 * AccountPresenter and receives its type both as an enum and as the raw code string.
 * reBindForSavedPages attaches presenters to pages the FragmentManager restores, and
 * unBindForPages detaches them.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.presenter.AccountPresenter;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.ui.fragment.MyRpListFragment;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class MyRpModuleAdapter {

    public static class MyRpPagerAdapter extends PatchedFragmentPagerAdapter  {

        private static final String TAG = "MyRpModuleAdapter$MyRpPagerAdapter";

        private ViewPager mPager;
        /**
         * Its list may be null, which getCount reports as zero pages; page order and titles follow
         * the list.
         */
        private AccountModule.RpModule.RpInfo mInfo;

        public MyRpPagerAdapter(ViewPager pager, FragmentManager fm, @NonNull AccountModule.RpModule.RpInfo info) {
            super(fm);
            mPager = pager;
            mInfo = info;
        }

        /**
         * There is no bounds check here; positions come from the pager and stay below getCount.
         */
        public AccountModule.RpModule.RpInfo.RpType getRpType(int pos) {
            return mInfo.list.get(pos);
        }

        @Override
        public Fragment getItem(int position) {
            Logger.w(TAG, "getItem >>> " + position);
            AccountModule.RpModule.RpInfo.RpType rpType = getRpType(position);
            // Unlike the income pager there is no switch: every code gets the same fragment class,
            // and the mapped enum is only passed on to the page.
            Constants.RpType type = Constants.RpType.getRpType(rpType.type);
            MvpFragment f = new MyRpListFragment();

            // The presenter and the view are bound both ways before the pager gets the fragment.
            BaseContract.BaseIPresenter p = createPresenterByPage(f);
            f.bindPresenter(p);
            p.bindView(f);

            Bundle args = new Bundle();
            args.putSerializable("rp_type", type);
            args.putString("type", String.valueOf(rpType.type));
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            return null != mInfo.list ? mInfo.list.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mInfo.list.get(position).title;
        }

        /**
         * Restored fragments skip getItem, so each MvpFragment here gets a fresh presenter. Other
         * fragments are ignored, and a null or empty list does nothing.
         */
        public void reBindForSavedPages(List<Fragment> pages) {
            if (Preconditions.isNullOrEmpty(pages)) return;
            BaseContract.BaseIPresenter p;
            for (Fragment f : pages) {
                if (!(f instanceof MvpFragment)) continue;
                p = createPresenterByPage(f);
                if (null == p) continue;
                ((MvpFragment) f).bindPresenter(p);
                p.bindView((MvpFragment) f);
            }
        }

        /**
         * Detaches each MvpFragment's presenter, and skips fragments that have none.
         */
        public void unBindForPages(List<Fragment> pages) {
            if (Preconditions.isNullOrEmpty(pages)) return;
            BaseContract.BaseIPresenter presenter;
            for (Fragment f : pages) {
                if (!(f instanceof MvpFragment)) continue;
                presenter = ((MvpFragment) f).getPresenter();
                if (null == presenter) continue;
                presenter.unbindView();
            }
        }

        /**
         * Each page gets a new AccountPresenter, whatever the fragment.
         */
        private BaseContract.BaseIPresenter createPresenterByPage(Fragment f) {
            return new AccountPresenter();
        }
    }

    /**
     * Each row shows a record's creation time, title and score.
     */
    public static class RpListAdapter extends LoadingMoreAdapter<BaseViewHolder, AccountModule.RpModule.RpItem> {

        public RpListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
            AccountModule.RpModule.RpItem rp = getItem(position);
            ((TextView) holder.getView(R.id.date)).setText(rp.creat_time);
            ((TextView) holder.getView(R.id.type)).setText(rp.title);
            ((TextView) holder.getView(R.id.amount)).setText(rp.score);
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_rp;
        }
    }

}
