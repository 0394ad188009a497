/*
 * Lists oil records from the presenter's getOilStatList in a paged list that can be pulled to
 * refresh, with an ok button below it. getOilStatList is the only path to the presenter. First
 * show and the empty or error retries ask for page 1 as DEFAULT, a pull asks for page 1 as
 * REFRESH, and the page callback asks for later pages as MORE. Results come back through
 * showPaginationUi, showOilStatList and onPaginationFinished, which keep the spinner, the adapter
 * and the end-of-list state in step. Tapping a record opens OilModuleActivity.OilDetailActivity
 * with that record's id and date.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.OilBillListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.ui.activity.OilModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * 加油详单列表
 */
public class OilBillListFragment extends OilModuleFragment {
  private PatchedSwipeRefreshLayout mRefreshHolder;
  private PagableRecyclerView mList;
  private OilBillListAdapter mAdapter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Opts this fragment in to options-menu callbacks.
    setHasOptionsMenu(true);
  }

  @Override public int getContentView() {
    return R.layout.frag_oil_bill_list;
  }

  @Override public void onInitView(View root) {
    super.onInitView(root);
    mRefreshHolder = Views.find(root, R.id.refreshHolder);
    mList = Views.find(root, R.id.list);

    mAdapter = new OilBillListAdapter(getContext());
    mList.setAdapter(mAdapter);
    // Rows get the item_offset_mid spacing only on the sides onOffset accepts, so the first row
    // alone gets a top gap.
    mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
      @Override protected boolean onOffset(int position, int side) {
        // Returns true for side 0, 2 or 3 at any position. For side 1 (top) it returns true only
        // at position 0.
        return side == 0 || side == 2 || side == 3 || (side == 1
            && position == 0);
      }
    });
    mAdapter.clickTargets(R.id.oilItem).listenClickEvent(this);
    mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        getOilStatList(1, AbsPaginationContract.UpdateType.REFRESH);
      }
    });
    mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
      @Override public void onPage(int curPage) {
        getOilStatList(curPage, AbsPaginationContract.UpdateType.MORE);
      }
    });

    // The list's bottom padding is set in a posted runnable because the button's height is known
    // only after layout. The padding equals the height plus both vertical margins; for example, 48
    // + 8 + 8 gives 64 px of room at the bottom of the list.
    final View ok = Views.find(root, R.id.ok);
    ok.setOnClickListener(this);
    ok.post(new Runnable() {
      @Override public void run() {
        ViewGroup.MarginLayoutParams layoutParams =
            (ViewGroup.MarginLayoutParams) ok.getLayoutParams();
        int h = ok.getHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
        mList.setPadding(0, 0, 0, h);
      }
    });
  }

  @Override public void onItemClick(RecyclerView parent, View itemView) {
    int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
    // A negative adapter position means the row is not bound to valid data, so the click is
    // ignored.
    if (pos < 0) return;
    OilModule.Oil oil = mAdapter.getItem(pos);
    // The record's id and date are passed to the detail screen through args.
    Datas.argsOf(args, "id", oil.id, "date", oil.date);
    jump(OilModuleActivity.OilDetailActivity.class);
  }

  private void getOilStatList(int curPage, AbsPaginationContract.UpdateType updateType) {
    Datas.argsOf(args, "page", curPage + "");
    presenter.getOilStatList(updateType, args);
  }

  /**
   * The first load asks for page 1 as DEFAULT, which shows the spinner.
   */
  @Override protected void onFirstShow() {
    getOilStatList(1, AbsPaginationContract.UpdateType.DEFAULT);
  }

  /**
   * The empty and error placeholders both retry in the same way: they hide the blank view, then
   * reload page 1.
   */
  @Override protected void onEmptyClick() {
    hideBlankUi();
    onFirstShow();
  }

  @Override protected void onErrorClick() {
    hideBlankUi();
    onFirstShow();
  }

  @Override
  public void showOilStatList(AbsPaginationContract.UpdateType updateType,
      List<OilModule.Oil> oilList) {
    // DEFAULT and REFRESH replace the list, and MORE appends to it.
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT
        || updateType == AbsPaginationContract.UpdateType.REFRESH) {
      mAdapter.invalidate(oilList);
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      mAdapter.insertAll(oilList);
    }
  }

  /**
   * REFRESH is not handled here because the pull gesture of a SwipeRefreshLayout already shows its
   * spinner.
   */
  @Override public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(true);
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      mAdapter.updatePaginationState(true, false);
    }
  }

  @Override public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
      AbsPaginationContract.PaginationState paginationState) {
    super.onPaginationFinished(updateType, paginationState);
    // Only the page-1 loads started the spinner, so only they stop it.
    if (updateType == AbsPaginationContract.UpdateType.REFRESH
        || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(false);
    }
    mRefreshHolder.updatePageState(
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
        false,
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    // The footer stays active unless the page failed, and it shows its end state on TYPE_PAGE_END.
    mAdapter.updatePaginationState(
        paginationState != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
  }

  @Override public void onStop() {
    // Turns the spinner off whenever the fragment stops, even with a request still pending.
    mRefreshHolder.setRefreshing(false);
    super.onStop();
  }
}
