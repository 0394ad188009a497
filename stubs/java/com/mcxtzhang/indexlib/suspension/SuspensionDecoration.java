// Stands in for SuspensionIndexBar's SuspensionDecoration: a title strip with the item's tag above
// the first item of each tag group.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private List<? extends ISuspensionInterface> mDatas;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPaint.setTextSize(16 * density);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 数据下标 index 是否是一组的第一项
     */
    private boolean isGroupStart(int index) {
        if (mDatas == null || index < 0 || index >= mDatas.size()) return false;
        String tag = mDatas.get(index).getSuspensionTag();
        return tag != null && (index == 0 || !tag.equals(mDatas.get(index - 1).getSuspensionTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        outRect.set(0, isGroupStart(index) ? mTitleHeight : 0, 0, 0);
    }

    /**
     * Only the strips inside the list are drawn; there is no onDrawOver, so unlike
     * SuspensionIndexBar no title stays pinned at the top while scrolling.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (!isGroupStart(index)) continue;
            int bottom = child.getTop();
            mPaint.setColor(Color.LTGRAY);
            c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            mPaint.setColor(Color.DKGRAY);
            c.drawText(mDatas.get(index).getSuspensionTag(), parent.getPaddingLeft() + mTitleHeight / 2f,
                    bottom - mTitleHeight / 3f, mPaint);
        }
    }
}
