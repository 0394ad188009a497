/*
 * Lists driving stats in a paged RecyclerView inside a swipe-refresh layout. Every load goes
 * through getTackStatList, which writes the page into the shared args and asks the presenter for
 * stats with an update type. The type is DEFAULT on first show or after tapping the empty or error
 * view, REFRESH on pull-down, and MORE when the layout requests another page. The presenter
 * answers through showPaginationUi, showTrackStats and onPaginationFinished, which replace or
 * append items and update the spinner and paging states. Tapping an item stores its date in args
 * and opens the history list activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.TrackStatListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.ui.activity.DrivingTrackModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class DrivingTrackStatListFragment extends DrivingTrackModuleFragment implements BaseAdapter.OnItemClickListener {
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private TrackStatListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // Without this, the fragment's options-menu callbacks are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View root) {
        super.onInitView(root);

        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(root, R.id.refreshHolder);
        mList = (PagableRecyclerView) Views.find(root, R.id.list);

        mAdapter = new TrackStatListAdapter(getContext());

        mList.setAdapter(mAdapter);
        // Spacing is added on sides 0, 2 and 3, and on side 1 (top) only when it is the first
        // item.
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.spacing_m) {
            @Override
            protected boolean onOffset(int itemPosition, int side) {
                return side == 0 || side == 2
                        || side == 3 || (side == 1 && itemPosition == 0);
            }
        });

        // Only clicks on views with id statItem are passed to onItemClick.
        mAdapter.clickTargets(R.id.statItem).listenClickEvent(this);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always starts again from page 1 as REFRESH, so showTrackStats replaces
                // the whole list.
                getTackStatList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                // The page number comes from the layout's page listener. MORE makes showTrackStats
                // append the results.
                getTackStatList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view) {
        // The clicked view may sit inside a row. This finds the row's root view so that the
        // adapter position can be read from it.
        View child = recyclerView.findContainingItemView(view);
        int position = recyclerView.getChildAdapterPosition(child);
        // RecyclerView reports NO_POSITION (-1) for a row without an adapter position, and such
        // clicks are ignored.
        if (position < 0) return;
        TrackModule.DrivingStat stat = mAdapter.getItem(position);
        // date is written into the shared args before jump, which opens the history list
        // activity.
        args.putLong("date", stat.date);
        jump(DrivingTrackModuleActivity.DrivingTrackHisListActivity.class);
    }

    private void getTackStatList(int page, AbsPaginationContract.UpdateType type) {
        // args is shared and reused. The page key is overwritten each call, and keys set
        // elsewhere, such as date, remain in every later request.
        Datas.argsOf(args, new String[]{"page", page + ""});
        presenter.getTrackStats(type, args);
    }


    @Override
    protected void onFirstShow() {
        getTackStatList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // Hides the blank view and reloads page 1 as DEFAULT, which shows the spinner again.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }


    @Override
    public void showTrackStats(AbsPaginationContract.UpdateType type, List<TrackModule.DrivingStat> stats) {
        // DEFAULT and REFRESH replace every item, MORE appends, and any other type leaves the list
        // unchanged.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(stats);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(stats);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // Only DEFAULT sets the spinner here, because a REFRESH starts from the user's pull, which
        // already shows it. MORE shows the adapter's loading state instead.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished(type, state);
        // The spinner is cleared only for REFRESH and DEFAULT, because MORE never turned it on.
        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END gives updatePageState(false, false, true) and
        // updatePaginationState(true, true). TYPE_PAGE_FAILED gives (false, false, false) and
        // (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }


    @Override
    public void onStop() {
        // Clears the spinner so that a load still running when the fragment stops does not leave
        // it showing.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }
}
