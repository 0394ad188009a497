/*
 * Shows the pay-stage order list with the MyOrderPayAdapter and reloads it from page 1 when a
 * sticky ORDER_PAY refresh event arrives, such as the one the in-progress list posts after a
 * successful status change. Item clicks are handled entirely by the base class.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderPayFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrderAdapter(new ShopModuleAdapter.MyOrderPayAdapter(requireContext()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);

    }

    /**
     * Removing the sticky event after the reload keeps it from triggering another reload when a
     * subscriber registers later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.ORDER_PAY) {
            getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }
}
