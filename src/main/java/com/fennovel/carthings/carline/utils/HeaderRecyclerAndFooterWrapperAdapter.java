/*
 * Wraps an inner RecyclerView adapter and shifts positions by getHeaderViewCount before delegating
 * view type, creation and binding to it. With the count at 0, every position maps to the same
 * inner position.
 */
package com.fennovel.carthings.carline.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包在内层 adapter 外面，可在列表前加头部行（由子类 onBindHeaderHolder 绑定）。
 * 选品牌页没有加头部行，所以头部个数为 0，所有行都交给内层 adapter。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public int getHeaderViewCount() {
        return 0;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    @Override
    public int getItemCount() {
        // Total rows are the header count plus the inner adapter's items.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, position 5 asks the inner adapter about its item 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType goes through unchanged, so it must be a type the inner adapter returned from
        // getItemViewType.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }
}
