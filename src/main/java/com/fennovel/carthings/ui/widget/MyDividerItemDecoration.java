/*
 * A DividerItemDecoration that also reports the divider's thickness, read from the theme's
 * listDivider, so other code can size item spacing to match.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 主题分割线，另外给出分割线的粗细，供子类自己决定间距
 */
public class MyDividerItemDecoration extends DividerItemDecoration {
    private final int mOrientation;
    private final Drawable mDivider;

    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        // Kept because the orientation decides which intrinsic dimension counts as the thickness.
        mOrientation = orientation;
        // 与父类一样取主题的 listDivider
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public int getDividerSize() {
        if (mDivider == null) return 0;
        // Vertical lists are separated by horizontal lines, so their thickness is the drawable's
        // height. The result is 0 when the theme supplies no divider.
        return mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
    }
}
