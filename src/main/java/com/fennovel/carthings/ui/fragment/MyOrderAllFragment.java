/*
 * Order list for all statuses, run by MyOrderListFragment with the adapter for all orders. After a
 * successful status change it also posts a refresh for the ING or PAY list, chosen by the "type"
 * value in args.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Constants;

public class MyOrderAllFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is set in onCreate, so it is in place before the base class builds the view.
        setOrderAdapter(new ShopModuleAdapter.MyOrderAllAdapter(requireContext()));
    }


    @Override
    public void changeMyOrderStatResult(boolean success) {
        if (success) {
            RefreshType refreshType;
            // A successful change asks the ING or PAY tab to reload; this list reloads for every
            // status.
            switch (Constants.OrderStat.getOrderStat(args.getString("type"))) {
                case ING:
                    refreshType = RefreshType.ORDER_ING;
                    break;
                case PAY:
                    refreshType = RefreshType.ORDER_PAY;
                    break;
                default:
                    // For any other status only the base handling runs, and the return keeps it
                    // from running a second time below.
                    super.changeMyOrderStatResult(success);
                    return;
            }
            // The refresh event is posted with a null payload; the base handling then runs for
            // this list.
            EventBusManager.postRefreshEvent(refreshType, null);
        }

        super.changeMyOrderStatResult(success);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);

        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        if (pos < 0) return;

        final ShopModule.Order item = getOrderAdapter().getItem(pos);
    }

}
