/*
 * Shows the post-stage order list with the MyOrderPostAdapter. After a successful status change it
 * reloads itself through the base class and posts an ORDER_ING event so the in-progress list
 * reloads too; a sticky ORDER_POST event makes this list reload from page 1 and is then removed.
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

public class MyOrderPostFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the base onInitView runs, which binds this adapter to the list.
        setOrderAdapter(new ShopModuleAdapter.MyOrderPostAdapter(requireContext()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);

    }

    @Override
    public void changeMyOrderStatResult(boolean success) {
        super.changeMyOrderStatResult(success);
        // Only a confirmed change notifies the next stage; on failure neither list reloads.
        if (success){
            EventBusManager.postRefreshEvent(RefreshType.ORDER_ING,null);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.ORDER_POST) {
            getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }
}
