/*
 * Makes the header and footer positions of a HeaderAdapter fill a whole grid row, while every
 * other position takes one cell. spanCount must equal the GridLayoutManager's span count for the
 * full-row case to hold.
 */
package com.fennovel.carthings.ui.widget;

import android.support.v7.widget.GridLayoutManager;

import com.fennovel.carthings.adapter.HeaderAdapter;

/**
 * 网格列表中头部和尾部各占一整行，其余每项占一格
 */
public class MyHeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderAdapter mAdapter;
    private final int mSpanCount;

    public MyHeaderSpanSizeLookup(HeaderAdapter adapter, int spanCount) {
        mAdapter = adapter;
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.inHeader(position) || mAdapter.inFooter(position) ? mSpanCount : 1;
    }
}
