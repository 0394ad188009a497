/*
 * Order list for orders in the done-no state, run by MyOrderListFragment with the matching
 * adapter.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.data.modle.ShopModule;

public class MyOrderDoneNoFragment extends MyOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must be set in onCreate, before the base class uses it.
        setOrderAdapter(new ShopModuleAdapter.MyOrderDoneNoAdapter(requireContext()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        super.onItemClick(parent, itemView);
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        // A row with no adapter position has nothing to look up, so the tap is dropped.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        final ShopModule.Order item = getOrderAdapter().getItem(pos);

    }
}
