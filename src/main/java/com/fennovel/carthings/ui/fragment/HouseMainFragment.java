/*
 * Lists house series page by page below a banner header, with pull-to-refresh and load-more.
 * Loading starts in onFirstShow with page 1; pull-to-refresh asks for page 1 again, and the paging
 * listener asks for later pages. Each request writes the page into the shared args bundle, and the
 * presenter answers through showPaginationUi, showHouseSeries and onPaginationFinished. The banner
 * pager lives inside the list header, so its adapter is picked up and banners are requested only
 * when that header holder is created, and its auto-scroll starts and stops with resume and pause.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.HouseAdapter;
import com.fennovel.carthings.adapter.HouseSeriesAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

public class HouseMainFragment extends HouseModuleFragment {
    private static final String TAG = HouseMainFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private AppBannerAdapter mBannerAdapter;
    private PagableRecyclerView mList;
    private HouseSeriesAdapter mAdapter;
    private ViewPager mBannerPager;

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new HouseSeriesAdapter(getContext()) {
            @Override
            public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder vh = super.onCreateHeaderViewHolder(parent, viewType);
                // The header layout brings its own pager and adapter; both fields stay null until
                // this runs, hence the null checks in onResume and onPause.
                mBannerPager = vh.getView(R.id.bannerPager);
                mBannerAdapter = (AppBannerAdapter) mBannerPager.getAdapter();
                // Banners are requested each time a header holder is created, after mBannerAdapter
                // is set.
                getBanner();
                return vh;
            }
        };
        mList.setAdapter(mAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1; showHouseSeries then replaces the whole
                // list.
                getHouseSeriesList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                getHouseSeriesList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
        // Clicks on each row's jumpSeries view arrive in onItemClick.
        mAdapter.clickTargets(R.id.jumpSeries).listenClickEvent(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View item) {
        // The clicked view may sit inside a row, so its containing row is found first; a row that
        // is no longer bound gives a negative position and is ignored.
        final int pos = parent.getChildAdapterPosition(parent.findContainingItemView(item));
        if (pos < 0) return;
        // Clicks from a series' nested goodsList open that house's detail, passing its id and
        // name.
        if (parent.getId() == R.id.goodsList) {
            HouseAdapter adapter = (HouseAdapter) parent.getAdapter();
            HouseModule.House house = adapter.getItem(pos);
            Datas.argsOf(args, "id", house.id, "activityTitle", house.name);
            jump(HouseModuleActivity.HouseDetailActivity.class);
            return;
        }
        // The list position counts header rows, so it is mapped to a series index first.
        final HouseModule.HouseSeries series = mAdapter.getItem(mAdapter.getAdjustBodyPos(pos));
        final int id = item.getId();
        if (id == R.id.jumpSeries) {
            Datas.argsOf(args, "activityTitle", series.name, "label_id", series.id);
            jump(HouseModuleActivity.HouseSeriesActivity.class);
        }
    }

    @RequireLogin
    private void getHouseSeriesList(int page, AbsPaginationContract.UpdateType updateType) {
        // The page goes into args as text, so 2 becomes "2", alongside any keys left there by
        // earlier clicks.
        Datas.argsOf(args, "page", page + "");
        presenter.getHouseSeries(updateType, args);
    }

    private void getBanner() {
        // The banner request uses type house_list in the same shared args bundle.
        Datas.argsOf(args, "type", "house_list");
        presenter.getBanners(args);
    }

    @Override
    protected void onFirstShow() {
        getHouseSeriesList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    public void showBanners(List<Banner> data) {
        // New banners restart auto-scroll and also end any refresh spinner.
        mBannerAdapter.invalidate(data);
        mBannerAdapter.start();
        mRefreshHolder.setRefreshing(false);
    }

    @Override
    protected void onEmptyClick() {
        // Empty and error screens both retry the first load from page 1.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showHouseSeries(AbsPaginationContract.UpdateType updateType, List<HouseModule.HouseSeries> data) {
        // First load and refresh replace the list, MORE appends, and any other type changes
        // nothing.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT
                || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(data);
            return;
        }
        if (updateType == AbsPaginationContract.UpdateType.MORE) mAdapter.insertAll(data);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());
        // Only the first load shows the spinner; a load-more marks the list footer as loading
        // instead.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) mRefreshHolder.setRefreshing(true);
        else if (type == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
            AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        super.onPaginationFinished(updateType, state);
        // The spinner belongs to the first load and refresh only.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) mRefreshHolder.setRefreshing(false);
        // TYPE_PAGE_SUCCESS gives the layout (true, false, false) and the adapter (true, false);
        // TYPE_PAGE_END gives (false, false, true) and (true, true); TYPE_PAGE_FAILED gives
        // (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the header holder exists.
        if (mBannerAdapter != null) mBannerAdapter.start();
    }

    @Override
    public void onPause() {
        if (mBannerAdapter != null) mBannerAdapter.stop();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clears a spinner left running when the screen stops in the middle of a request.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        // Stops the spinner before the base class handles the logged-out case.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }
}
