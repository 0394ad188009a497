/*
 * Shows a paged list of Rp items from the account module and opens the trade detail screen for a
 * tapped row. onInitView wires the swipe refresh to page 1 and the holder's page listener to later
 * pages, and both go through getRpList, which puts the page into mArgs and asks the presenter for
 * the Rp-out list. The presenter answers through showPaginationUi, showRpList and
 * onPaginationFinished. Together these toggle the top refresh indicator, replace or append rows,
 * and set the paging flags on both the holder and the adapter. mArgs, taken from ensureArgs in
 * onCreate, is the one bundle reused for every request.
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
import com.fennovel.carthings.adapter.MyRpModuleAdapter;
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

public class MyRpOutListFragment extends AccountModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = MyRpOutListFragment.class.getSimpleName();
    private MyRpModuleAdapter.RpListAdapter mRpAdapter;
    private PagableRecyclerView mRpList;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained once so every page request hands the presenter the same bundle, with only its
        // page entry changed per call.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override
    public void onInitView(View contentView) {
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(contentView, R.id.refreshHolder);
        mRpList = (PagableRecyclerView) Views.find(contentView, R.id.list);
        mRpAdapter = new MyRpModuleAdapter.RpListAdapter(getContext());
        mRpList.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRpList.setAdapter(mRpAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // Clears the adapter's paging flags to (false, false), the same pair a failed page
                // leaves, before page 1 is asked for again, so paging state from the old list does
                // not carry into the refreshed one.
                mRpAdapter.updatePaginationState(false, false);
                getRpList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        // The holder supplies the page number to load next; tagging the request MORE makes
        // showRpList append rather than replace.
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                getRpList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
        // Only taps on the rpItem view are reported to onItemClick.
        mRpAdapter.clickTargets(R.id.rpItem)
                .listenClickEvent(this);
    }

    private void getRpList(int page, AbsPaginationContract.UpdateType type) {
        // The page is sent as a decimal string under "p", e.g. 3 becomes "3"; the update type goes
        // along so the presenter's callbacks can tell a first load, a refresh and a next page
        // apart.
        Datas.argsOf(mArgs, "p", page + "");
        presenter.getRpOutList(type, mArgs);
    }

    @Override
    protected void onFirstShow() {
        // Earlier screen state is cleared before page 1 is requested as DEFAULT; onRetry runs this
        // same sequence.
        clearPreUi(null);
        getRpList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onRetry() {
        onFirstShow();
    }

    @Override
    public void showRpList(AbsPaginationContract.UpdateType type, List<AccountModule.RpModule.RpItem> list) {
        // DEFAULT and REFRESH replace the adapter contents with the new page, MORE appends to the
        // end, and any other type leaves the list untouched.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mRpAdapter.invalidate(list);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mRpAdapter.insertAll(list);
        }
    }

    @Override
    public void onItemClick(RecyclerView container, View itemView) {
        // The clicked view may sit inside the row, so the enclosing item view is found first; a
        // row with no adapter position yields NO_POSITION and the click is ignored.
        int pos = container.getChildAdapterPosition(container.findContainingItemView(itemView));
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        final AccountModule.RpModule.RpItem item = mRpAdapter.getItem(pos);
        // Opens the trade detail screen with the Rp trade type, this item's id and the list title
        // string as extras.
        Intent intent = new Intent(getContext(), AccountModuleActivity.TradeDetailActivity.class);
        intent.putExtra("tradeDetailType", Constants.TradeType.RP)
                .putExtra("tradeId", item.id)
                .putExtra("activityTitle", getString(R.string.rp_list));
        startActivity(intent);
    }

    @Override
    public boolean checkLogin() {
        // A failed check sends no request, so the indicator a swipe may have started is stopped
        // here rather than left spinning.
        boolean logon = super.checkLogin();
        if (!logon) {
            mRefreshHolder.setRefreshing(false);
        }
        return logon;
    }

    @Override
    protected void onUnLogin() {
        // While logged out there is nothing to page through, so the indicator stops and all three
        // page flags on the holder are cleared.
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // A first load or refresh shows the top indicator; loading more instead marks the adapter
        // busy with (true, false).
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mRpAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
            AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        // Only top-level loads stop the indicator, because a MORE load never turned it on in
        // showPaginationUi.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // Flags follow the state: TYPE_PAGE_SUCCESS gives holder (true, false, false) and adapter
        // (true, false); TYPE_PAGE_END gives holder (false, false, true) and adapter (true, true);
        // TYPE_PAGE_FAILED gives holder all false and adapter (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mRpAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }
}
