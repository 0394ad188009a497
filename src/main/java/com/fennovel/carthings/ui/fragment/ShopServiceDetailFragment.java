/*
 * Shows one shop service's details above a paged list of its comments. On first show it asks the
 * presenter for the detail using the fragment's args. showShopServiceDetail then fills the header
 * views and banner and starts the first comment load. Later pages come from pull-to-refresh or the
 * refresh holder's page listener. Every comment request writes the page number into the same args
 * bundle before calling the presenter, so args carries both what the fragment was started with and
 * the current page. A sticky reservation-status event keeps the reserve button's state and label
 * up to date.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.ReservationStatusChangedEvent;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.ui.widget.MyRatingBar;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopServiceDetailFragment extends ShopModuleFragment {
    private static final String TAG = ShopServiceDetailFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private ViewPager mBannerPager;
    private AppBannerAdapter mBannerAdapter;
    private ShopModuleAdapter.CommentAdapter mAdapter;

    private MyRatingBar mRatingBar;
    private TextView mName, mCommNum, mPrice, mReservationStatus;

    @Override
    public int getContentView() {
        return R.layout.frag_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(@Nullable View rootView) {
        super.onInitView(rootView);
        // The banner pager and the header views below are looked up through the host activity, not
        // rootView, so they must exist in the activity's layout rather than in frag_list.
        mBannerPager = Views.find(requireActivity(), R.id.bannerPager);
        mBannerAdapter = new AppBannerAdapter(mBannerPager);
        mBannerPager.setAdapter(mBannerAdapter);

        // Banner taps do nothing here; the listener is registered but empty.
        mBannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(@Nullable ViewGroup container, @Nullable View view, int resource) {

            }
        });
        mBannerPager.setPageTransformer(false,new MyPageTransformer());

        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mList = Views.find(rootView, R.id.list);
        mAdapter = new ShopModuleAdapter.CommentAdapter(getContext());

        //line
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL) {
        };
        mList.addItemDecoration(decoration);
        mList.setAdapter(mAdapter);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // A pull always restarts from page 1 with REFRESH, which makes
                // showShopServiceComments replace the adapter's items instead of appending.
                loadComments(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int currentPage) {
                Logger.e(TAG, "onPage >>> " + currentPage);
                // currentPage is supplied by PatchedSwipeRefreshLayout; MORE makes the returned
                // comments get appended to the list.
                loadComments(currentPage, AbsPaginationContract.UpdateType.MORE);
            }
        });

        mRatingBar = Views.find(requireActivity(), R.id.ranting);
        mName = Views.find(requireActivity(), R.id.name);
        mCommNum = Views.find(requireActivity(), R.id.comNum);
        mPrice = Views.find(requireActivity(), R.id.price);
        mReservationStatus = Views.find(requireActivity(), R.id.reserve);

        // Coupon and comment taps reach onClick, but only the reserve button leads anywhere.
        Views.find(requireActivity(), R.id.coupon).setOnClickListener(this);
        Views.find(requireActivity(), R.id.comment).setOnClickListener(this);

        //隐藏解绑
        Views.find(requireActivity(), R.id.bind).setVisibility(View.GONE);

        mReservationStatus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.coupon:
                //优惠券
                break;

            case R.id.comment:
                //评论
                break;

            case R.id.reserve:
                //预约
                jumpRequireLogin(ShopModuleActivity.ShopServiceReservationActivity.class);
                break;
        }
    }

    private void setReservation(Constants.OrderStat stat) {
        // The button is clickable only in the PRE state. For example, after the reservation screen
        // posts POST, the button becomes disabled and shows that state's description.
        mReservationStatus.setEnabled(stat == Constants.OrderStat.PRE);
        mReservationStatus.setText(ShopModule.Service.getReserStatDesc(stat));
    }

    @Override
    protected void onFirstShow() {
        // Only the detail is requested here; comments follow from showShopServiceDetail once the
        // detail has arrived.
        presenter.getShopServiceDetail(args);
    }

    @Override
    protected void onEmptyClick() {
        Msgs.shortToast(requireContext(), "去评价");

    }

    /**
     * Because the subscription is sticky, the last posted status is also delivered when this
     * subscriber registers. This class does not remove the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReservaionStatusChanged(ReservationStatusChangedEvent event) {
        //处理预约状态更新事件
        Logger.w(TAG, "onReservaionStatusChanged=" + event.status.name());
        setReservation(event.status);
    }

    private void loadComments(int page, AbsPaginationContract.UpdateType type) {
        // Datas.argsOf writes the page as a string under "page" into the shared args. The
        // presenter's answer arrives in showShopServiceComments and onPaginationFinished.
        Datas.argsOf(args, "page", page + "");
        presenter.getShopServiceComments(type, args);
    }

    @Override
    public void showShopServiceDetail(ShopModule.ServiceDetail detail) {
        requireActivity().setTitle(detail.service_name);

        mName.setText(detail.service_name);
        mCommNum.setText(String.format(getString(R.string.commNum_2), detail.msg_count));
        mPrice.setText(String.format(getString(R.string.price), detail.service_price));
        // Multiplying by 1.f makes the division floating-point; a service_evaluate of 80 gives a
        // progress of 0.8f.
        mRatingBar.setProgress(1.f * detail.service_evaluate / 100);
        mBannerAdapter.invalidate(Apps.convent2Banners(detail.getImgs()));
        // The raw reserve value is mapped to an OrderStat, which then sets both the enabled state
        // and the label of the reserve button.
        setReservation(ShopModule.Service.getReserStat(detail.reserve));
        getAssociateActivity().setExpandAppBar(true, false);
        // The first comment page uses DEFAULT, which is handled like REFRESH: it replaces the list
        // and stops the spinner when done.
        loadComments(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    public void showShopServiceComments(AbsPaginationContract.UpdateType updateType, List<ShopModule.Comment> comments) {
        // DEFAULT and REFRESH replace the items and MORE appends them; any other update type
        // leaves the adapter untouched.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH)
            mAdapter.invalidate(comments);
        else if (updateType == AbsPaginationContract.UpdateType.MORE)
            mAdapter.insertAll(comments);
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        super.onPaginationFinished(updateType, state);
        // Only full reloads stop the spinner; a MORE load leaves the refreshing state alone.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT)
            mRefreshHolder.setRefreshing(false);


        // With TYPE_PAGE_END, the refresh holder gets (false, false, true) and the adapter gets
        // (true, true). With TYPE_PAGE_FAILED, the adapter's first flag becomes false.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }
}
