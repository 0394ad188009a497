/*
 * Item decoration that draws table-style divider lines between the cells of a grid with a fixed
 * span count, using the theme's divider drawables. getItemOffsets reserves room between columns
 * and above each row after the first, sized from the drawables' intrinsic width and height. onDraw
 * then paints the drawables into those gaps. Offsets and lines are produced only for VERTICAL
 * orientation.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fennovel.carthings.util.Logger;

/**
 * 网格表格线
 */
public class GridDividerItemDecor extends RecyclerView.ItemDecoration {

    private static final String TAG = GridDividerItemDecor.class.getSimpleName();

    /**
     * Index 0, listDivider, is the fallback for both drawables; indices 1 and 2 replace the
     * vertical and horizontal drawable when the theme defines them.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider,
            android.R.attr.dividerVertical,
            android.R.attr.dividerHorizontal,
    };

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Supplies the row gap height and the line painted above each row after the first, while
     * mHorizontalDivider supplies the column gap width and the lines beside cells.
     */
    private Drawable mVerticalDivider;
    private Drawable mHorizontalDivider;

    private int mSpanCount;

    private int mOrientation;

    /**
     * Scratch rectangle: drawVertical fills it with the current child's decorated bounds before
     * calling the two side helpers, which read it.
     */
    private final Rect mBounds = new Rect();

    public GridDividerItemDecor(Context context, int orientation, int spanCount) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mHorizontalDivider = a.getDrawable(0);
        mVerticalDivider = mHorizontalDivider;
        if (a.hasValue(1)) mVerticalDivider = a.getDrawable(1);
        if (a.hasValue(2)) mHorizontalDivider = a.getDrawable(2);
        a.recycle();

        mSpanCount = spanCount;
        setOrientation(orientation);
    }

    /**
     * Anything other than HORIZONTAL or VERTICAL throws IllegalArgumentException; the constructor
     * also calls this method.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Column and row come from each attached child's adapter position.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            int column = pos % mSpanCount;
            int row = pos / mSpanCount;
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The first column draws only on its right side, the last only on its left, and middle
            // columns on both sides, matching the column gaps from getItemOffsets; with span count
            // 1, column 0 is also the last column and only its right side is drawn.
            if (column == 0) {
                drawVerticalRightDivider(canvas, row, child);
            } else if (column == mSpanCount - 1) {
                drawVerticalLeftDivider(canvas, row, child);
            } else {
                drawVerticalLeftDivider(canvas, row, child);
                drawVerticalRightDivider(canvas, row, child);
            }

            // For the first cell of each row after the first, one line runs from that cell's left
            // edge to the parent's right edge through the row gap above it, covering the whole row
            // at once.
            if (row > 0 && column == 0) {
                final int vBoundLeft = child.getLeft(), vBoundRight = parent.getWidth(),
                        vBoundTop = mBounds.top, vBoundBottom = child.getTop();
                mVerticalDivider.setBounds(vBoundLeft, vBoundTop, vBoundRight, vBoundBottom);
                mVerticalDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawVerticalRightDivider(Canvas canvas, int row, View itemView) {
        // Starting below the row gap, when there is one, keeps the side lines from overlapping the
        // line drawn above the row.
        final int top = mBounds.top + (row > 0 ? mVerticalDivider.getIntrinsicHeight() : 0);
        final int bottom = mBounds.bottom,
                right = mBounds.right,
                left = itemView.getRight();
        mHorizontalDivider.setBounds(left, top, right, bottom);
        mHorizontalDivider.draw(canvas);
    }

    /**
     * Left-side counterpart that fills from the decorated left edge to the child's left edge.
     */
    private void drawVerticalLeftDivider(Canvas canvas, int row, View itemView) {
        final int bottom = mBounds.bottom,
                top = mBounds.top + (row > 0 ? mVerticalDivider.getIntrinsicHeight() : 0),
                right = itemView.getLeft(),
                left = mBounds.left;
        mHorizontalDivider.setBounds(left, top, right, bottom);
        mHorizontalDivider.draw(canvas);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % mSpanCount;
        // Gap sizes come from the drawables' intrinsic sizes and are split across columns as in
        // GridDecor; e.g. a width of 3 with span count 3 gives left/right insets of 0/2, 1/1 and
        // 2/0.
        int vSpacing = mVerticalDivider.getIntrinsicHeight(),
                hSpacing = mHorizontalDivider.getIntrinsicWidth();
        if (mOrientation == VERTICAL) {
            outRect.left = hSpacing / mSpanCount * column;
            outRect.right = (pos + 1) % mSpanCount == 0 ? 0 : hSpacing - (column + 1) * (hSpacing / mSpanCount);
            if (pos >= mSpanCount) outRect.top = vSpacing;
        }
        Logger.w(TAG, "vSpacing = " + vSpacing + ",hSpacing = " + hSpacing + ",rect=" + outRect.toShortString());
    }
}
