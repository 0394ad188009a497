/*
 * Draws a title above the first item of each run of adjacent items that share the same getItemStr
 * value. getItemOffsets reserves mGroupHeight pixels above those items, and onDraw paints into
 * that gap for each visible child: an optional icon, then the title text, vertically centred.
 * Subclasses decide per position through two hooks called while drawing: onTryDrawGroupDrawable
 * may set an icon and onDrawText may change the paint colour. Groups are found only by comparing
 * neighbours, so equal titles that are not adjacent form separate groups.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fennovel.carthings.R;

/**
 * 分组列表：getItemStr 相同的相邻项为一组，每组第一项上方画组标题 (可带一个前置图标)。
 * 画之前先回调 onTryDrawGroupDrawable / onDrawText，子类在里面设置图标和文字颜色
 */
public abstract class GroupItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height of the gap above a group's first item, read from group_title_height.
     */
    private final int mGroupHeight;
    private final int mPaddingStart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mGroupDrawableStart;
    private int mGroupDrawablePadding;

    public GroupItemDecoration(Context context) {
        Resources res = context.getResources();
        mGroupHeight = res.getDimensionPixelSize(R.dimen.group_title_height);
        mPaddingStart = res.getDimensionPixelSize(R.dimen.spacing_m);
        mPaint.setTextSize(res.getDimension(R.dimen.text_size_sub));
        mPaint.setColor(res.getColor(R.color.textColorSecondary));
    }

    /**
     * 第 position 项所属组的标题
     */
    public abstract String getItemStr(int position);

    /**
     * Called just before each title is drawn. A setColor call here also affects later titles,
     * because the colour is not reset between them.
     */
    protected void onDrawText(int position) {
    }

    /**
     * Called with the icon already cleared. Calling setGroupDrawableStart here is the only way an
     * icon gets drawn, since onDraw clears it before every title.
     */
    protected void onTryDrawGroupDrawable(int position) {
    }

    /**
     * Walks back while the previous item has the same title; with titles A, B, B, B,
     * findGroupFirstItemPos(3) returns 1.
     */
    public int findGroupFirstItemPos(int position) {
        String group = getItemStr(position);
        while (position > 0 && TextUtils.equals(getItemStr(position - 1), group)) position--;
        return position;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setGroupDrawableStart(Drawable drawable) {
        mGroupDrawableStart = drawable;
    }

    public void setGroupDrawablePadding(int padding) {
        mGroupDrawablePadding = padding;
    }

    private boolean isGroupFirst(int position) {
        // TextUtils.equals treats two null titles as equal, so consecutive null titles form one
        // group.
        return position == 0 || !TextUtils.equals(getItemStr(position - 1), getItemStr(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isGroupFirst(pos)) outRect.top = mGroupHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION || !isGroupFirst(pos)) continue;
            // The title is centred in the reserved gap, half the gap's height above the child's
            // top.
            int centerY = child.getTop() - mGroupHeight / 2;
            float x = parent.getPaddingLeft() + mPaddingStart;

            mGroupDrawableStart = null;
            onTryDrawGroupDrawable(pos);
            if (mGroupDrawableStart != null) {
                // The icon is a square as tall as the text size, centred on the title line. The
                // text then shifts right by that size plus the padding.
                int size = (int) mPaint.getTextSize();
                mGroupDrawableStart.setBounds((int) x, centerY - size / 2, (int) x + size, centerY + size / 2);
                mGroupDrawableStart.draw(c);
                x += size + mGroupDrawablePadding;
            }

            onDrawText(pos);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
            // on centerY instead of sitting on it.
            c.drawText(getItemStr(pos), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
