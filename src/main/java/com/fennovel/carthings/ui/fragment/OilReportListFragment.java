/*
 * Shows oil reports as a paged list with swipe-to-refresh, and an OK button that opens
 * OilReportFormActivity through jumpRequireLogin. Every load goes through getOilReportList, which
 * puts the page number in the shared args and calls the presenter with an update type. That type
 * is DEFAULT on first show or retry, REFRESH on swipe and MORE on paging. The presenter answers
 * through showPaginationUi, showOilReportList and onPaginationFinished. These replace or append
 * the adapter data and keep the spinner and page state in step.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.OilReportListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.ui.activity.OilModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class OilReportListFragment extends OilModuleFragment {

    private OilReportListAdapter mAdapter;

    private PagableRecyclerView mList;
    private PatchedSwipeRefreshLayout mRefreshHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(view, R.id.refreshHolder);
        mList = (PagableRecyclerView) Views.find(view, R.id.list);

        mAdapter = new OilReportListAdapter(getContext());
        mList.setAdapter(mAdapter);
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.spacing_m) {
            @Override
            protected boolean onOffset(int decorPosition, int side) {
                // Spacing applies on sides 0, 2 and 3, and on side 1 (top) only when
                // decorPosition is 0.
                return (side == 0 || side == 2 || side == 3 || (side == 1 && decorPosition == 0));
            }
        });
        // Clicks on an item's oilItem view are routed to this fragment.
        mAdapter.clickTargets(R.id.oilItem).listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads from page 1.
                getOilReportList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                // The refresh layout supplies the page number to load next.
                getOilReportList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });

        final View ok = Views.find(view, R.id.ok);
        ok.setOnClickListener(this);
        // Posted so that it runs after layout, when the button's height is known.
        ok.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ok.getLayoutParams();
                // The list gets bottom padding of the button's height plus both margins, so the
                // last item can scroll clear of the button. A 48 px button with 8 and 16 px
                // margins gives 72 px.
                int paddingBottom = ok.getHeight() + lp.bottomMargin + lp.topMargin;
                mList.setPadding(0, 0, 0, paddingBottom);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ok){
            jumpRequireLogin(OilModuleActivity.OilReportFormActivity.class);
        }
    }

    @Override
    public void onItemClick(RecyclerView rv, View itemView) {
        int position = rv.getChildAdapterPosition(rv.findContainingItemView(itemView));
        if (position < 0) return;
    }

    private void getOilReportList(int page, AbsPaginationContract.UpdateType type) {
        // The page number is sent as a string, so page 3 becomes "3".
        Datas.argsOf(args, new String[]{"page", page + ""});
        presenter.getOilReportList(type, args);
    }

    @Override
    protected void onFirstShow() {
        // DEFAULT makes showPaginationUi turn on the refresh spinner.
        getOilReportList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // Retry hides the empty or error view and repeats the first DEFAULT load.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showOilReportList(AbsPaginationContract.UpdateType type, List<OilModule.Oil> list) {
        // DEFAULT and REFRESH replace the adapter's data, MORE appends to it, and any other type
        // leaves it unchanged.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(list);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(list);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // REFRESH needs no call here because it starts from the user's swipe on the layout itself.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished(type, state);
        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // The first flag is true only on TYPE_PAGE_SUCCESS here, and in the adapter below on any
        // state but TYPE_PAGE_FAILED. The end flag is true only on TYPE_PAGE_END in both.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS
                , false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED
                , state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // Stops the spinner so it is not left running when the fragment stops mid-load.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_oil_report_list;
    }
}
