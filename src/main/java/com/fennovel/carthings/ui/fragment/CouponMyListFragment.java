/*
 * Pages the user's coupons with pull-to-refresh and load-more. Every request goes through
 * getCouponList, which puts the page number into args and calls loadCoupons, so a subclass can
 * swap the presenter call. Results come back through showPaginationUi, showMyCoupons and
 * onPaginationFinished, while the empty and failure pages come from AppListFragment. Tapping
 * either of those pages reloads page 1.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CouponMyListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import static com.fennovel.carthings.contract.AbsPaginationContract.PaginationState.TYPE_PAGE_END;
import static com.fennovel.carthings.contract.AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.DEFAULT;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.MORE;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.REFRESH;

/**
 * 我的优惠券：CouponUsageStatePagerAdapter 的前三页 (已领取/已使用/已过期)，
 * 状态在 args 的 "state" 里，由 CouponPresenter.getMyCoupons 发出
 */
public class CouponMyListFragment extends CouponModuleFragment {

    private static final String TAG = CouponMyListFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private CouponMyListAdapter mAdapter;

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        PagableRecyclerView list = Views.find(view, R.id.list);
        mAdapter = new CouponMyListAdapter(getContext());
        list.setAdapter(mAdapter);
        list.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int itemPos, int side) {
                // Sides 0, 2 and 3 get the item_offset_mid spacing on every item; side 1 gets it
                // only on the item at position 0.
                return side == 0
                        || side == 2
                        || side == 3
                        || side == 1 && itemPos == 0;
            }
        });
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1. Because the type is REFRESH,
                // showMyCoupons replaces the rows instead of appending them.
                getCouponList(1, REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int p) {
                // p comes from the refresh layout's paging; a MORE result is appended to the
                // existing rows.
                getCouponList(p, MORE);
            }
        });
    }

    private void getCouponList(int page, UpdateType type) {
        Datas.argsOf(args, "page", "" + page);
        loadCoupons(type);
    }

    /**
     * 请求一页优惠券，页码已在 args 里
     */
    protected void loadCoupons(UpdateType type) {
        presenter.getMyCoupons(type, args);
    }

    @Override
    protected void onFirstShow() {
        getCouponList(1, DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // Hides the empty page and reloads page 1 as a first (DEFAULT) load.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showMyCoupons(UpdateType type, List<CouponModule.Coupon> coupons) {
        // DEFAULT and REFRESH both load page 1, so their rows replace the list; MORE rows are
        // added after the existing ones.
        if (type == DEFAULT || type == REFRESH) {
            mAdapter.invalidate(coupons);
        } else if (type == MORE) {
            mAdapter.insertAll(coupons);
        }
    }

    @Override
    public void showPaginationUi(UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());
        // There is no super call, so the first load shows the refresh circle instead of the
        // parent's loading page. REFRESH needs nothing here, because the swipe already started the
        // circle.
        if (type == DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == MORE) {
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(UpdateType type, PaginationState state) {
        // The parent hides any blank page first.
        super.onPaginationFinished(type, state);
        if (type == REFRESH || type == DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END passes (false, false, true) here and (true, true) to the
        // adapter. TYPE_PAGE_FAILED passes (false, false, false) here and (false, false) to the
        // adapter.
        mRefreshHolder.updatePageState(state == TYPE_PAGE_SUCCESS, false, state == TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != PaginationState.TYPE_PAGE_FAILED, state == TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // Stops the circle so it is not left spinning if a result has not arrived before the page
        // stops.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }
}
