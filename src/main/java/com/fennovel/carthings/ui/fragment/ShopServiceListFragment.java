/*
 * Shows the shop's services in a list that refreshes but does not page. Every load goes through
 * getShopServiceList, which writes the page into args and asks the presenter. Results return
 * through showShopServices, showPaginationUi and onPaginationFinished. Tapping an item opens the
 * detail screen, and tapping its reservation status opens the login-gated reservation screen, both
 * carrying the service id. A sticky reservation-status event triggers a reload from page 1, after
 * which the event is removed.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.ReservationStatusChangedEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopServiceListFragment extends ShopModuleFragment {
    private static final String TAG = ShopServiceListFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private ShopModuleAdapter.ShopServiceListAdapter mAdapter;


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
        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mList = Views.find(rootView, R.id.list);
        mAdapter = new ShopModuleAdapter.ShopServiceListAdapter(getContext());

        //line
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        mList.addItemDecoration(decoration);
        mList.setAdapter(mAdapter);
        // Load-more is turned off, and every request made in this class asks for page 1, so the
        // list is always the first page only.
        mList.setPageable(false);

        // Taps on a row and on its reservation status both reach onItemClick, which tells them
        // apart by view id.
        mAdapter.clickTargets(R.id.serviceItem, R.id.reservationStatus).listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopServiceList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View v) {
        int position = parent.getChildAdapterPosition(parent.findContainingItemView(v));
        // A negative position (RecyclerView.NO_POSITION) means the view is no longer bound to an
        // item, so the tap is dropped.
        if (position < 0) return;
        ShopModule.Service service = mAdapter.getItem(position);
        // Both target screens receive the service id under "id".
        Bundle bundle = Datas.argsOf("id", service.id);
        if (v.getId() == R.id.reservationStatus) {
            jumpRequireLogin(ShopModuleActivity.ShopServiceReservationActivity.class, bundle);
        } else {
            jump(ShopModuleActivity.ShopServiceDetailActivity.class, bundle);
        }
    }

    private void getShopServiceList(int page, AbsPaginationContract.UpdateType updateType) {
        // The page is stored as a string under "page" in the shared args before the presenter
        // call.
        Datas.argsOf(args, "page", page + "");
        presenter.getShopServices(updateType, args);
    }

    @Override
    protected void onFirstShow() {
        getShopServiceList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // Hides the empty placeholder and retries the first load; onErrorClick below does the same
        // for the error placeholder.
        hideBlankUi();
        getShopServiceList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }


    @Override
    protected void onErrorClick() {
        hideBlankUi();
        getShopServiceList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReservaionStatusChanged(ReservationStatusChangedEvent event) {
        //处理预约状态更新事件
        Logger.w(TAG, "onReservaionStatusChanged=" + event.status.name());
        // A status change may change how services are shown, so the whole list is reloaded with
        // DEFAULT.
        getShopServiceList(1, AbsPaginationContract.UpdateType.DEFAULT);
        // Removing the sticky event after handling it stops it from being delivered again when a
        // subscriber registers later.
        EventBusManager.get().getEventBus().removeStickyEvent(event);
    }

    @Override
    public void showShopServices(AbsPaginationContract.UpdateType updateType, List<ShopModule.Service> list) {
        // DEFAULT and REFRESH replace the items and MORE appends them; other update types are
        // ignored.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(list);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(list);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        // Only DEFAULT turns the spinner on here, because a REFRESH comes from the pull gesture,
        // which already shows it. MORE shows the adapter's loading footer instead.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished(updateType, state);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT)
            mRefreshHolder.setRefreshing(false);


        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        // Unlike the detail screen, the adapter's first flag is always false here. Only the
        // end-of-data flag follows the state.
        mAdapter.updatePaginationState(false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);

    }

}
