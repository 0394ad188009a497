/*
 * Order list for orders in the done-ok state, run by MyOrderListFragment with the matching
 * adapter. A sticky ORDER_DONE_OK RefreshEvent reloads page 1.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderDoneOkFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is set in onCreate, before the base class uses it.
        setOrderAdapter(new ShopModuleAdapter.MyOrderDoneOkAdapter(requireContext()));

    }

    /**
     * A sticky subscription still receives a refresh posted before this fragment registered; it is
     * handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent evt) {
        if (evt.refreshType == RefreshType.ORDER_DONE_OK) {
            // Page 1 is reloaded as a REFRESH. The sticky event is then removed so it is not
            // delivered again to a later registration.
            getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.get().getEventBus().removeStickyEvent(evt);
        }
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);

        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        // No adapter position means the row is gone, so the tap is ignored.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        final ShopModule.Order item = getOrderAdapter().getItem(pos);

    }
}
