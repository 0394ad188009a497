/*
 * Lists houses of a series in a two-column grid, under a header that holds an auto-playing banner
 * pager. Creating the header holder wires the banner adapter and requests the banners. The first
 * page loads on first show, pull-to-refresh reloads page 1, and paging asks for the next page. The
 * presenter answers through showHousesBySeries, showPaginationUi and onPaginationFinished, which
 * keep the adapter's footer state and the refresh layout's spinner and paging state in step.
 * Tapping a house or a linked banner opens its detail or web page with data passed through args.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.HouseHeaderAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.MyHeaderSpanSizeLookup;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

public class HouseSeriesFragment extends HouseModuleFragment {
    private static final String TAG = HouseSeriesFragment.class.getSimpleName();

    private PagableRecyclerView mList;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private HouseHeaderAdapter mAdapter;
    /**
     * Set only when the header holder is created, so both are null until then.
     */
    AppBannerAdapter mBannerAdapter;
    ViewPager mBannerPager;

    @Override public void onInitView(View v) {
        super.onInitView(v);
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(v, R.id.refreshHolder);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_xs);

        mList = (PagableRecyclerView) Views.find(v, R.id.list);
        mList.setPadding(spacing, 0, spacing, 0);
        GridLayoutManager lm = new GridLayoutManager(requireContext(), 2);
        mList.setLayoutManager(lm);
        mList.setBackgroundColor(getResources().getColor(R.color.colorForeground));

        mAdapter = new HouseHeaderAdapter(getContext()) {

            @Override public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder h = super.onCreateHeaderViewHolder(parent, viewType);
                mBannerPager = (ViewPager) h.getView(R.id.bannerPager);
                mBannerAdapter = (AppBannerAdapter) mBannerPager.getAdapter();
                // Playback starts at once. It starts again when banners arrive and on each resume.
                mBannerAdapter.start();
                mBannerAdapter.setOnBannerItemClickListener((parent1, v, position) -> {
                    String link = mBannerAdapter.getItem(position).link;
                    if (!Strings.isNullOrEmpty(link)) {
                        // Banners with a null or empty link do nothing when tapped.
                        Datas.argsOf(args, new String[]{"webRes", link});
                        jump(WebOnlyActivity.class);
                    }
                });
                // Within this class, banners are only requested here. So showBanners runs only
                // after mBannerAdapter is set.
                getBanner();
                return h;
            }

            @Override public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {

            }
        };
        mList.setAdapter(mAdapter);
        // The span count is taken from the layout manager (2), so the lookup matches the grid.
        lm.setSpanSizeLookup(new MyHeaderSpanSizeLookup(mAdapter, lm.getSpanCount()));
        mRefreshHolder.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                        // Pull-to-refresh always reloads from page 1 and replaces the list.
                        getHousesBySeries(1, AbsPaginationContract.UpdateType.REFRESH);
                    }
                }
        );
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override public void onPage(int nextPage) {
                getHousesBySeries(nextPage, AbsPaginationContract.UpdateType.MORE);
            }
        });
        mAdapter.clickTargets(R.id.avItem).listenClickEvent(this);
    }

    @Override public void onItemClick(RecyclerView parent, View view) {
        int idx = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (idx < 0) return;
        // The raw position counts the header, so it is converted to a body index before getItem.
        idx = mAdapter.getAdjustBodyPos(idx);
        HouseModule.House house = mAdapter.getItem(idx);
        Datas.argsOf(args, new String[]{"id", house.id, "activityTitle", house.name});
        jump(HouseModuleActivity.HouseDetailActivity.class);
    }

    @RequireLogin
    private void getHousesBySeries(int page, AbsPaginationContract.UpdateType updateType) {
        // The page number is written into args as text, for example "3".
        Datas.argsOf(args, new String[]{"page", page + ""});
        presenter.getHousesBySeries(updateType, args);
    }

    final void getBanner() {
        Datas.argsOf(args, new String[]{"type", "house_index"});
        presenter.getBanners(args);
    }

    @Override protected void onFirstShow() {
        // Also the retry path for the empty and error screens below, after the blank UI is hidden.
        getHousesBySeries(1, AbsPaginationContract.UpdateType.DEFAULT);
    }


    @Override public void showBanners(List<Banner> banners) {
        mBannerAdapter.invalidate(banners);
        mBannerAdapter.start();
        // Also stops the spinner, since a refresh may be waiting on the banner reply.
        mRefreshHolder.setRefreshing(false);
    }

    @Override protected void onEmptyClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override public void showHousesBySeries(AbsPaginationContract.UpdateType updateType, List<HouseModule.House> houses) {
        // A first load or refresh replaces all items, MORE appends, and any other type leaves the
        // list as it is.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT ||
                updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(houses);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(houses);
        }
    }

    @Override public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            // Shows the footer in its loading state while the next page is fetched.
            mAdapter.updatePaginationState(true, false);
        }
    }

    /**
     * Stops the spinner for first loads and refreshes, then updates the paging flags. Example:
     * TYPE_PAGE_END gives updatePageState(false, false, true) and adapter (true, true).
     * TYPE_PAGE_FAILED gives (false, false, false) and adapter (false, false). TYPE_PAGE_SUCCESS
     * gives (true, false, false) and adapter (true, false).
     */
    @Override public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + ","  + state.name());
        super.onPaginationFinished(updateType, state);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH ||
                updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        mRefreshHolder.updatePageState(
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override public void onResume() {
        super.onResume();
        // Null-checked because the banner adapter exists only after the header holder has been
        // created.
        if (mBannerAdapter != null) mBannerAdapter.start();
    }

    @Override public void onPause() {
        if (mBannerAdapter != null) mBannerAdapter.stop();
        super.onPause();
    }

    @Override public void onStop() {
        // Clears any spinner still showing, so it is not left running when the screen returns.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override protected void onUnLogin() {
        // A request stopped for lack of login would otherwise leave the spinner running.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

}
