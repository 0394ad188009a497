/*
 * Order list for house orders awaiting a check: it installs HouseOrderCheckAdapter in onCreate,
 * before the parent's onInitView uses it.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.adapter.HouseOrderModuleAdapter;

public class HouseOrderCheckFragment extends HouseOrderListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the adapter exists before onInitView dereferences it.
        setOrderAdapter(new HouseOrderModuleAdapter.HouseOrderCheckAdapter(requireContext()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View child) {
        super.onItemClick(parent, child);
    }
}
