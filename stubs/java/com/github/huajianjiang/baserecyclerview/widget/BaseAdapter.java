// Stands in for huajianjiang baserecyclerview's BaseAdapter: inflates through getLayoutInflater() and
// reports clicks on the registered child ids to an OnItemClickListener.
package com.github.huajianjiang.baserecyclerview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<RecyclerView> mAttached = new ArrayList<>();
    private int[] mClickTargets = new int[0];
    private int[] mLongClickTargets = new int[0];
    private OnItemClickListener mClickListener;

    private final View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView parent = parentOf(v);
            if (mClickListener != null && parent != null) mClickListener.onItemClick(parent, v);
        }
    };

    // 长按没有监听者: 交给列表弹出 context menu (PatchedRecyclerView 记下位置)
    private final View.OnLongClickListener mOnLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return v.showContextMenu();
        }
    };

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public abstract VH onGenerateViewHolder(ViewGroup parent, int viewType);

    public abstract void onPopulateViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onGenerateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        for (int id : mClickTargets) {
            View v = holder.getView(id);
            if (v != null) v.setOnClickListener(mOnClick);
        }
        for (int id : mLongClickTargets) {
            View v = holder.getView(id);
            if (v != null) v.setOnLongClickListener(mOnLongClick);
        }
        onPopulateViewHolder(holder, position);
    }

    public BaseAdapter<VH> clickTargets(int... ids) {
        mClickTargets = ids;
        return this;
    }

    public BaseAdapter<VH> longClickTargets(int... ids) {
        mLongClickTargets = ids;
        return this;
    }

    public BaseAdapter<VH> listenClickEvent(OnItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public OnItemClickListener getClickListener() {
        return mClickListener;
    }

    public RecyclerView[] getAttachRecyclerViews() {
        return mAttached.toArray(new RecyclerView[0]);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAttached.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAttached.remove(recyclerView);
    }

    private static RecyclerView parentOf(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof RecyclerView)) p = p.getParent();
        return (RecyclerView) p;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view);
    }
}
