/*
 * Shows a paged list of rp records inside MyRpMainFragment's pager, loading pages through the
 * presenter with a shared args bundle that carries the page number. Pulls reload page 1, the
 * holder's page callback loads further pages, and presenter callbacks replace or append rows and
 * drive the spinner and footer state. Tapping a row opens the trade detail screen titled with the
 * rp type of the parent's selected tab.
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
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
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

public class MyRpListFragment extends AccountModuleFragment
        implements BaseAdapter.OnItemClickListener {
    private static final String TAG = "MyRpListFragment";
    private Bundle mArgs;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mRpList;
    private MyRpModuleAdapter.RpListAdapter mRpAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request edits this same bundle, so "p" keeps the last page number asked for.
        mArgs = ensureArgs();
    }

    @Nullable
    @Override
    public View onGenerateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }


    @Override
    public void onInitView(View rootView) {
        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mRpList = Views.find(rootView, R.id.list);
        mRpAdapter = new MyRpModuleAdapter.RpListAdapter(getContext());

        mRpList.addItemDecoration(new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRpList.setAdapter(mRpAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // Both adapter pagination flags go false before page 1 is reloaded, so an
                // end-of-list state from an earlier load is dropped.
                mRpAdapter.updatePaginationState(false, false);
                getRpList(1, UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                getRpList(page, UpdateType.MORE);
            }
        });

        // Only taps on the row view are routed to onItemClick.
        mRpAdapter.clickTargets(R.id.rpItem).listenClickEvent(this);

    }

    private void getRpList(int page, UpdateType updateType) {
        // The page goes under key "p" as a string, e.g. page 3 becomes "3".
        Datas.argsOf(mArgs, "p", "" + page);
        presenter.getRpList(updateType, mArgs);
    }

    @Override
    protected void onFirstShow() {
        // The first load and onRetry both clear the previous UI state and ask for page 1 as a
        // DEFAULT load.
        clearPreUi(null);
        getRpList(1, UpdateType.DEFAULT);
    }

    @Override
    protected void onRetry() {
        onFirstShow();
    }

    @Override
    public void showRpList(UpdateType updateType, List<AccountModule.RpModule.RpItem> rpList) {
        // DEFAULT and REFRESH replace the rows, MORE appends them, and other types are ignored.
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH)
            mRpAdapter.invalidate(rpList);
        else if (updateType == UpdateType.MORE)
            mRpAdapter.insertAll(rpList);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        // A negative position means the row no longer maps to an item, so the tap is dropped.
        final int position = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        if (position < 0) return;
        AccountModule.RpModule.RpItem rpItem = mRpAdapter.getItem(position);

        // This cast requires the fragment to be a child of MyRpMainFragment, and the screen title
        // follows the tab selected there rather than the tapped item.
        AccountModule.RpModule.RpInfo.RpType rpType = ((MyRpMainFragment) getParentFragment()).getRpType();

        Intent intent = new Intent(getContext(), AccountModuleActivity.TradeDetailActivity.class);
        intent.putExtra("tradeDetailType", Constants.TradeType.RP)
                .putExtra("tradeId", rpItem.id)
                .putExtra("activityTitle", rpType.title);
        startActivity(intent);
    }

    @Override
    public boolean checkLogin() {
        // When the login check fails the spinner is stopped so a pull does not leave it running.
        final boolean login = super.checkLogin();
        if (!login) mRefreshHolder.setRefreshing(false);
        return login;
    }

    @Override
    protected void onUnLogin() {
        // Without a login the spinner and all three holder page flags are reset.
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override
    public void showPaginationUi(UpdateType updateType) {
        // Unlike the order list, a REFRESH also turns the spinner on explicitly.
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == UpdateType.MORE) {
            mRpAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(UpdateType updateType, PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        if (updateType == UpdateType.REFRESH || updateType == UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // Holder flags: first true only on TYPE_PAGE_SUCCESS, third only on TYPE_PAGE_END. Adapter
        // flags: first false only on TYPE_PAGE_FAILED, second true only on TYPE_PAGE_END; e.g.
        // TYPE_PAGE_SUCCESS gives (true, false, false) here and (true, false) below.
        mRefreshHolder.updatePageState(
                state == PaginationState.TYPE_PAGE_SUCCESS, false,
                state == PaginationState.TYPE_PAGE_END
        );
        mRpAdapter.updatePaginationState(
                state != PaginationState.TYPE_PAGE_FAILED,
                state == PaginationState.TYPE_PAGE_END

        );
    }

}
