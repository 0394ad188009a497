/*
 * Item decoration that adds horizontal gaps between grid columns and a vertical gap above each row
 * after the first, for the span count given at construction. The spacings are set through the
 * setters and read on each offset pass.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDecor extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int mSpanCount;

    private int mHorSpacing;

    public int getHorSpacing() {
        return mHorSpacing;
    }

    public void setHorSpacing(int horSpacing) {
        mHorSpacing = horSpacing;
    }

    public int getVerSpacing() {
        return mVerSpacing;
    }

    public void setVerSpacing(int verSpacing) {
        mVerSpacing = verSpacing;
    }

    private int mVerSpacing;

    public GridDecor(Context context, int spanCount) {
        mContext = context;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % mSpanCount;
        int vSpacing = mVerSpacing,
                hSpacing = mHorSpacing;

        // Each cell's left and right insets add up to hSpacing minus one share, so columns keep
        // equal width; with hSpacing 30 and 3 columns the left/right insets are 0/20, 10/10 and
        // 20/0.
        outRect.left = hSpacing / mSpanCount * column;
        outRect.right = (pos + 1) % mSpanCount == 0 ? 0 : hSpacing - (column + 1) * (hSpacing / mSpanCount);
        if (pos >= mSpanCount) outRect.top = vSpacing;
    }
}
