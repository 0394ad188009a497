/*
 * Shows a paged list of withdrawals and opens the trade detail screen for a tapped one. The swipe
 * refresh asks for page 1 and the holder's page listener asks for later pages, both via
 * getWithdrawList, which puts the page into mArgs and calls the presenter. The presenter reports
 * back through showPaginationUi, showWithdrawList and onPaginationFinished, which drive the top
 * indicator, replace or append rows and set the paging flags on the holder and the adapter. Login
 * checks stop the indicator when the user is not logged in.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyIncomeModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class MyWithdrawListFragment extends AccountModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = MyWithdrawListFragment.class.getSimpleName();
    private PagableRecyclerView mWithdrawList;
    private MyIncomeModuleAdapter.WithdrawListAdapter mWithdrawAdapter;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once, so every withdraw page request reuses this bundle and only the page entry is
        // changed per call.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override
    public void onInitView(View contentView) {
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(contentView, R.id.refreshHolder);
        mWithdrawList = (PagableRecyclerView) Views.find(contentView, R.id.list);
        mWithdrawAdapter = new MyIncomeModuleAdapter.WithdrawListAdapter(getContext());
        mWithdrawList.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mWithdrawList.setAdapter(mWithdrawAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // Paging flags go back to (false, false), the pair a failed page leaves, before
                // page 1 is fetched again, so no leftover paging state from the old list applies
                // to the fresh one.
                mWithdrawAdapter.updatePaginationState(false, false);
                getWithdrawList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        // Later pages come from the holder's page number and are tagged MORE, so showWithdrawList
        // appends them.
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                getWithdrawList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
        // Only taps on the withdrawItem view reach onItemClick.
        mWithdrawAdapter.clickTargets(R.id.withdrawItem)
                .listenClickEvent(this);
    }

    private void getWithdrawList(int page, AbsPaginationContract.UpdateType type) {
        // The page is sent as a decimal string under "p", e.g. 2 becomes "2", and the update type
        // goes with it so the presenter's replies name the kind of load.
        Datas.argsOf(mArgs, "p", page + "");
        presenter.getWithdrawList(type, mArgs);
    }

    @Override
    protected void onFirstShow() {
        // Earlier screen state is cleared before page 1 is requested as DEFAULT; onRetry repeats
        // exactly this.
        clearPreUi(null);
        getWithdrawList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onRetry() {
        onFirstShow();
    }

    @Override
    public void showWithdrawList(AbsPaginationContract.UpdateType type,
            List<AccountModule.IncomeModule.WithdrawItem> list) {
        // DEFAULT and REFRESH replace all rows with the returned list; MORE appends it; any other
        // type leaves the adapter unchanged.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mWithdrawAdapter.invalidate(list);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mWithdrawAdapter.insertAll(list);
        }
    }

    @Override
    public void onItemClick(RecyclerView container, View itemView) {
        // The enclosing row is resolved from the clicked view; a negative position such as
        // NO_POSITION (-1) means it has no adapter position and the tap is ignored.
        int pos = container.getChildAdapterPosition(container.findContainingItemView(itemView));
        if (pos < 0) return;
        final AccountModule.IncomeModule.WithdrawItem item = mWithdrawAdapter.getItem(pos);
        // The detail screen gets the withdraw trade type, this item's id and the withdraw detail
        // title as extras.
        Intent intent = new Intent(getContext(), AccountModuleActivity.TradeDetailActivity.class);
        intent.putExtra("tradeDetailType", Constants.TradeType.WITHDRAW)
                .putExtra("tradeId", item.id)
                .putExtra("activityTitle", getString(R.string.withdraw_detail));
        startActivity(intent);
    }

    @Override
    public boolean checkLogin() {
        // A failed check sends no request, so a refresh indicator started by a swipe is stopped
        // here instead of spinning on.
        boolean logon = super.checkLogin();
        if (!logon) {
            mRefreshHolder.setRefreshing(false);
        }
        return logon;
    }

    @Override
    protected void onUnLogin() {
        // With no login there is no list to page, so the indicator stops and the holder's three
        // page flags are all set to false.
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        // A first load or refresh turns the top indicator on; a MORE load instead marks the
        // adapter as loading with (true, false).
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT
                || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mWithdrawAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
            AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        // Only DEFAULT and REFRESH turned the indicator on, so only they turn it off.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // TYPE_PAGE_SUCCESS sets the holder to (true, false, false) and the adapter to (true,
        // false); TYPE_PAGE_END sets them to (false, false, true) and (true, true);
        // TYPE_PAGE_FAILED leaves all holder flags false and the adapter at (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mWithdrawAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

}
