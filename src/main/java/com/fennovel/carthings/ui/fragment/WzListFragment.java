/*
 * Shows a single, non-paged list of Wz items with pull-to-refresh. Page 1 is loaded through the
 * presenter on first show, on an error retry and on each swipe. The update type sent with each
 * request comes back through showPaginationUi and onPaginationFinished, which start and stop the
 * refresh spinner. DEFAULT marks the initial load and REFRESH marks a swipe.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.WzListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.WzContract;
import com.fennovel.carthings.data.modle.Wz;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * 违章列表
 */
public class WzListFragment extends AppListFragment<WzContract.IPresenter> implements WzContract.IView {

    private PagableRecyclerView         mList;
    private PatchedSwipeRefreshLayout   mRefreshHolder;
    private WzListAdapter               mAdapter;

    @Override
    public void onInitView(View $contentView) {
        super.onInitView($contentView);

        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find($contentView, R.id.refreshHolder);
        mList = (PagableRecyclerView) Views.find($contentView, R.id.list);
        mAdapter = new WzListAdapter(getContext());

        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {

            @Override
            protected boolean onOffset(int $position, int $side) {
                // Sides 0, 2 and 3 always get the offset, and side 1 only at position 0. &&
                // binds tighter than ||.
                return $side == 0 || $side == 2 || $side == 3 || $side == 1 && $position == 0;
            }
        });
        mList.setAdapter(mAdapter);
        // Paging is off, and getWzList is only ever called with page 1.
        mList.setPageable(false);
        // Clicks on carItem and checkMark, and long clicks on carItem, are reported to this
        // fragment.
        mAdapter
                .clickTargets(R.id.carItem,R.id.checkMark)
                .listenClickEvent(this)
                .longClickTargets(R.id.carItem)
                ;
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWzList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
    }

    @Override
    protected void onFirstShow() {
        getWzList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onErrorClick() {
        // A retry hides the blank or error view and repeats the DEFAULT load, so the spinner shows
        // again.
        hideBlankUi();
        onFirstShow();
    }

    private void getWzList(int $page, AbsPaginationContract.UpdateType $updateType) {
        // args is the inherited argument object; the page number goes in as a string, for example
        // "1".
        Datas.argsOf(args, "page", ""+$page);
        presenter.getWzList(args, $updateType);
    }

    @Override
    public void showWzList(AbsPaginationContract.UpdateType $updateType, List<Wz> $list) {
        // The update type is not used; the whole new list is passed to the adapter's invalidate
        // each time.
        mAdapter.invalidate($list);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType $updateType) {
        // Only the first load turns the spinner on here, because a swipe refresh already shows its
        // own indicator.
        if (($updateType) == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true); // 显示刷新
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType $updateType, AbsPaginationContract.PaginationState $paginationState) {
        super.onPaginationFinished($updateType, $paginationState);
        // Both load types end by hiding the spinner.
        if ($updateType == AbsPaginationContract.UpdateType.REFRESH || $updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
    }

    @Override
    public void onStop() {
        // Clear any refresh indicator still showing
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }
}
