/*
 * Shows the order list for one order stage with the MyOrderIngAdapter and links it to the
 * neighbouring stage lists through sticky refresh events. A successful status change here reloads
 * this list through the base class and also posts an ORDER_PAY event so the pay-stage list
 * reloads, while an ORDER_ING event posted elsewhere makes this list reload from page 1.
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

public class MyOrderIngFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must be set here, before the base onInitView binds it to the list and
        // registers its click targets.
        setOrderAdapter(new ShopModuleAdapter.MyOrderIngAdapter(requireContext()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);
        final int position = parent.getChildAdapterPosition(
                parent.findContainingItemView(itemView)
        );
        if (position < 0) return;
        ShopModule.Order order = getOrderAdapter().getItem(position);
    }

    @Override
    public void changeMyOrderStatResult(boolean success) {
        super.changeMyOrderStatResult(success);
        if (success){
            EventBusManager.postRefreshEvent(RefreshType.ORDER_PAY,null);
        }
    }

    /**
     * Sticky delivery means an ORDER_ING event posted before this fragment registers still reaches
     * it; removing it after the reload stops a later registration from reloading again, and other
     * refresh types are left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.ORDER_ING) {
            getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }
}
