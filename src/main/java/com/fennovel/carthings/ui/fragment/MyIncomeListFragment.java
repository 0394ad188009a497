/*
 * Shows the user's income entries as a paged list with pull-to-refresh and load-more, and opens a
 * trade-detail screen when an entry is tapped. Pull-to-refresh requests page 1 and the page
 * listener requests the next page, both through getIncomeList, which writes the page into one args
 * bundle shared by every request. The presenter then reports back in steps: showPaginationUi
 * starts the spinner or load-more footer, showIncomeList replaces the items for DEFAULT or REFRESH
 * and appends them for MORE, and onPaginationFinished stops the spinner and updates the paging
 * flags. The first load and retries are marked @RequireLogin, and the login hooks stop the refresh
 * spinner when no user is signed in. The detail screen takes its title from the parent
 * MyIncomeMainFragment, so this fragment must be hosted inside one.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.expandablerecyclerview.util.Logger;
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
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

public class MyIncomeListFragment extends AccountModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = MyIncomeListFragment.class.getSimpleName();
    private MyIncomeModuleAdapter.IncomeListAdapter mIncomeAdapter;
    private PagableRecyclerView mIncomeList;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is created once in onCreate and reused by every page request, so onInitView
        // and the listeners rely on onCreate having run first.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override
    public void onInitView(View v) {
        mRefreshHolder = Views.find(v, R.id.refreshHolder);
        mIncomeList = Views.find(v, R.id.list);
        mIncomeAdapter = new MyIncomeModuleAdapter.IncomeListAdapter(getContext());
        mIncomeList.addItemDecoration(new MyDividerItemDecoration(getContext(), MyDividerItemDecoration.VERTICAL));
        mIncomeList.setAdapter(mIncomeAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // Clearing the adapter's paging state before the reload keeps a load-more footer
                // from an earlier page from showing during a refresh.
                mIncomeAdapter.updatePaginationState(false, false);
                getIncomeList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int nextPage) {
                Logger.e(TAG, "onPage >>> " + nextPage);
                getIncomeList(nextPage, AbsPaginationContract.UpdateType.MORE);
            }
        });

        mIncomeAdapter.clickTargets(R.id.incomeItem).listenClickEvent(this);
    }

    private void getIncomeList(int nextPage, AbsPaginationContract.UpdateType type) {
        // The page number is sent as a string under "p"; for example, a refresh sends "1" and the
        // second load-more sends the page the layout passes in.
        Datas.argsOf(mArgs, "p", "" + nextPage);
        presenter.getIncomeList(type, mArgs);
    }

    @Override
    @RequireLogin
    protected void onFirstShow() {
        getIncomeList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    @RequireLogin
    protected void onRetry() {
        // Clears what the failed attempt left on screen, then repeats the first load, so a retry
        // always restarts from page 1.
        clearPreUi(null);
        onFirstShow();
    }

    @Override
    public void showIncomeList(AbsPaginationContract.UpdateType type, List<AccountModule.IncomeModule.IncomeItem> items) {
        switch (type) {
            case DEFAULT:
            case REFRESH:
                // A first load or refresh replaces the whole list, while MORE appends, so page 2
                // of items lands after page 1.
                mIncomeAdapter.invalidate(items);
                break;
            case MORE:
                mIncomeAdapter.insertAll(items);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View v) {
        int position = parent.getChildAdapterPosition(parent.findContainingItemView(v));
        // A negative position means the clicked view no longer maps to an adapter row, so the
        // click is ignored.
        if (position < 0) return;
        AccountModule.IncomeModule.IncomeItem item = mIncomeAdapter.getItem(position);
        // The cast assumes the parent is MyIncomeMainFragment; its current income type supplies
        // the detail screen's title.
        AccountModule.IncomeModule.IncomeInfo.IncomeType incomeType = ((MyIncomeMainFragment) getParentFragment()).getIncomeType();
        Intent intent = new Intent(getContext(), AccountModuleActivity.TradeDetailActivity.class);
        intent.putExtra("tradeDetailType", Constants.TradeType.INCOME)
                .putExtra("tradeSubType", item.type)
                .putExtra("tradeId", item.id)
                .putExtra("activityTitle", incomeType.title);
        startActivity(intent);
        Logger.w(TAG, "getParentFragment() >>>" + getParentFragment());
    }

    @Override
    public boolean checkLogin() {
        boolean isLogin = super.checkLogin();
        // A pull gesture may have already started the spinner, so it is stopped when the login
        // check fails and no request will follow.
        if (!isLogin) {
            mRefreshHolder.setRefreshing(false);
        }
        return isLogin;
    }

    @Override
    protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        switch (type) {
            case DEFAULT:
            case REFRESH:
                mRefreshHolder.setRefreshing(true);
                break;
            case MORE:
                mIncomeAdapter.updatePaginationState(true, false);
                break;
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + type.name() + "," + state.name());
        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_SUCCESS sets the first flag true and the third false,
        // TYPE_PAGE_END sets the first false and the third true, and TYPE_PAGE_FAILED sets both
        // false.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        // Only a failed page sets the adapter's first flag false, and only TYPE_PAGE_END sets its
        // second flag, so END passes true, true and FAILED passes false, false.
        mIncomeAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }
}
