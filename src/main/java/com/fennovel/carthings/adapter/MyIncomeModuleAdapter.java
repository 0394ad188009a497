/*
 * Groups the adapters for the income screens: a pager adapter that builds one list page per income
 * type, and row adapters for income, sales income, trade details and withdrawals. The pager reads
 * its pages from the IncomeInfo it is given at construction. Each page it creates is linked both
 * ways to a new AccountPresenter and receives its type through arguments. When pages come back
 * from saved state, reBindForSavedPages gives them presenters again, and unBindForPages detaches
 * them. Each row adapter returns a layout id from getBodyViewType and inflates that same id in
 * onCreateBodyViewHolder, so the view type doubles as the layout resource.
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
import com.fennovel.carthings.ui.fragment.MyIncomeListFragment;
import com.fennovel.carthings.ui.fragment.MyIncomeSalesListFragment;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class MyIncomeModuleAdapter {

    /**
     * Pages mirror mInfo.list in order: position n shows list entry n, uses that entry's title and
     * is built from its type code.
     */
    public static class MyIncomePagerAdapter extends PatchedFragmentPagerAdapter  {

        private static final String TAG = "MyIncomeModuleAdapter$MyIncomePagerAdapter";

        private ViewPager mPager;
        /**
         * Must not be null, but its list may be null, which getCount reports as zero pages.
         */
        private AccountModule.IncomeModule.IncomeInfo mInfo;

        public MyIncomePagerAdapter(ViewPager pager, FragmentManager fm, @NonNull AccountModule.IncomeModule.IncomeInfo info) {
            super(fm);
            mPager = pager;
            mInfo = info;
        }

        /**
         * There is no bounds or null check here; callers pass positions below getCount, so a null
         * list is never indexed.
         */
        public AccountModule.IncomeModule.IncomeInfo.IncomeType getIncomeType(int pos) {
            return mInfo.list.get(pos);
        }

        @Override
        public Fragment getItem(int position) {
            Logger.w(TAG, "getItem >>> " + position);
            AccountModule.IncomeModule.IncomeInfo.IncomeType type = getIncomeType(position);
            // The raw numeric code is mapped to the enum that decides which fragment class serves
            // the page.
            Constants.IncomeType incomeType = Constants.IncomeType.getIncomeType(type.type);
            MvpFragment f;
            switch (incomeType) {
                case SALES:
                    f = new MyIncomeSalesListFragment();
                    break;
                case OTHER:
                    f = new MyIncomeListFragment();
                    break;
                // Any type other than SALES or OTHER has no page class, so such a code fails here
                // rather than showing a blank page.
                default:
                    throw new IllegalStateException("can not create page for position >>> " + position);
            }
            // The presenter and the view are linked both ways before the fragment is handed to the
            // pager; dropping either call leaves one side unaware of the other.
            BaseContract.BaseIPresenter p = createPresenterByPage(f);
            f.bindPresenter(p);
            p.bindView(f);

            // The page gets both the enum and the raw code as a string, so it can branch on the
            // kind and still pass the code on unchanged.
            Bundle args = new Bundle();
            args.putSerializable("income_type", incomeType);
            args.putString("type", String.valueOf(type.type));
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so getItem and getPageTitle are never asked for a
            // position.
            return null != mInfo.list ? mInfo.list.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mInfo.list.get(position).title;
        }

        /**
         * Fragments restored by the FragmentManager are not built through getItem, so they arrive
         * without presenter wiring; this gives each MvpFragment among them a fresh presenter.
         * Other fragments are skipped, and a null or empty list does nothing.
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
         * Counterpart of reBindForSavedPages: each MvpFragment that has a presenter is detached
         * from it, and fragments without one are skipped.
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
         * Every page, sales or other, gets a new AccountPresenter; the fragment argument does not
         * affect the choice.
         */
        private BaseContract.BaseIPresenter createPresenterByPage(Fragment f) {
            return new AccountPresenter();
        }
    }

    /**
     * Each row shows an income entry's creation time, title and money amount.
     */
    public static class IncomeListAdapter extends LoadingMoreAdapter<BaseViewHolder, AccountModule.IncomeModule.IncomeItem> {

        public IncomeListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
            AccountModule.IncomeModule.IncomeItem item = getItem(position);
            ((TextView) holder.getView(R.id.date)).setText(item.creat_time);
            ((TextView) holder.getView(R.id.type)).setText(item.title);
            ((TextView) holder.getView(R.id.amount)).setText(item.money);
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_income;
        }
    }

    /**
     * The super call fills date, type and amount first, so item_income_sales must hold those ids
     * as well as the three views for sales only.
     */
    public static class IncomeSalesListAdapter extends IncomeListAdapter {

        public IncomeSalesListAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
            super.onBindBodyViewHolder(holder, position, viewType);

            // The arrival date and the order number are each passed as the single argument of a
            // string resource format, and the status shows the profit description as received.
            AccountModule.IncomeModule.IncomeItem item = getItem(position);
            ((TextView) holder.getView(R.id.arrivalDate)).setText(getContext().getString(R.string.arrival_date, item.end_time));
            ((TextView) holder.getView(R.id.orderNum)).setText(getContext().getString(R.string.order_num, item.order_num));
            ((TextView) holder.getView(R.id.status)).setText(item.profit_desc);
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_income_sales;
        }
    }

    /**
     * Each item is a label=content string, shown as two text views.
     */
    public static class TradeInfoAdapter extends LoadingMoreAdapter<BaseViewHolder, String> {

        public TradeInfoAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
            String trade = getItem(position);
            // split drops trailing empty parts. "a=" gives one part and the row is left blank. "=b"
            // gives an empty label. "a=b=c" gives three parts and is also left blank.
            String[] f = trade.split("=");
            // Both views are cleared rather than left alone, because a recycled holder may still
            // show the previous row's text.
            if (f.length != 2) {
                ((TextView) holder.getView(R.id.label)).setText("");
                ((TextView) holder.getView(R.id.content)).setText("");
                return;
            }
            ((TextView) holder.getView(R.id.label)).setText(f[0]);
            ((TextView) holder.getView(R.id.content)).setText(f[1]);
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_form;
        }
    }


    /**
     * Each row shows a withdrawal's title, creation time, deposit amount and status description.
     */
    public static class WithdrawListAdapter extends LoadingMoreAdapter<BaseViewHolder, AccountModule.IncomeModule.WithdrawItem> {

        public WithdrawListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
            AccountModule.IncomeModule.WithdrawItem item = getItem(position);
            ((TextView) holder.getView(R.id.type)).setText(item.title);
            ((TextView) holder.getView(R.id.date)).setText(item.creat_time);
            ((TextView) holder.getView(R.id.amount)).setText(item.deposit_money);
            ((TextView) holder.getView(R.id.status)).setText(item.status_desc);
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_withdraw;
        }
    }

}
