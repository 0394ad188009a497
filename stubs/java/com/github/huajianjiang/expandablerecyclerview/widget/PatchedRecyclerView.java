// Stands in for huajianjiang expandablerecyclerview's PatchedRecyclerView: a RecyclerView with an
// empty view and a context menu that knows which row it was opened on.
package com.github.huajianjiang.expandablerecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

public class PatchedRecyclerView extends RecyclerView {
    private View mEmptyView;
    private RecyclerViewContextMenuInfo mContextMenuInfo;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PatchedRecyclerView(Context context) {
        this(context, null);
    }

    public PatchedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatchedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        updateEmptyView();
    }

    /**
     * 列表为空时显示 emptyView
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) return;
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return recordMenuInfo(originalView) && super.showContextMenuForChild(originalView);
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        return recordMenuInfo(originalView) && super.showContextMenuForChild(originalView, x, y);
    }

    private boolean recordMenuInfo(View originalView) {
        View item = findContainingItemView(originalView);
        int position = item == null ? NO_POSITION : getChildAdapterPosition(item);
        if (position == NO_POSITION) return false;
        mContextMenuInfo = new RecyclerViewContextMenuInfo(position);
        return true;
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }

    public static class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;

        public RecyclerViewContextMenuInfo(int position) {
            this.position = position;
        }
    }
}
