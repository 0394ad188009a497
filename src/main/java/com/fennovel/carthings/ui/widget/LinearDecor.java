/*
 * Adds spacing around list items by asking the subclass's onOffset about each of the four sides.
 * Every side it approves gets the same size from a dimension resource, and refused sides get 0.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的间距：每个列表项的四边各问一次 onOffset，返回 true 的边留出同样大小的间距
 */
public abstract class LinearDecor extends RecyclerView.ItemDecoration {
    private final int mOffset;

    public LinearDecor(Context context, @DimenRes int offsetRes) {
        mOffset = context.getResources().getDimensionPixelSize(offsetRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Items not yet bound to an adapter position get no spacing; outRect is left as it was
        // passed in.
        if (pos == RecyclerView.NO_POSITION) return;
        outRect.set(onOffset(pos, 0) ? mOffset : 0,
                onOffset(pos, 1) ? mOffset : 0,
                onOffset(pos, 2) ? mOffset : 0,
                onOffset(pos, 3) ? mOffset : 0);
    }

    /**
     * @param side 0 左，1 上，2 右，3 下
     */
    protected abstract boolean onOffset(int position, int side);
}
