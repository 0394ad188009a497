// Stands in for huajianjiang baserecyclerview's ArrayAdapter: a BaseAdapter that holds its items in a list.
package com.github.huajianjiang.baserecyclerview.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayAdapter<VH extends BaseViewHolder, T> extends BaseAdapter<VH> {
    private ArrayList<T> mItems = new ArrayList<>();

    public ArrayAdapter(Context context) {
        super(context);
    }

    public ArrayAdapter(Context context, List<T> items) {
        super(context);
        if (items != null) mItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * 用新数据替换全部
     */
    public void invalidate(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void insertAll(List<T> items) {
        if (items == null || items.isEmpty()) return;
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void change(int position, T item) {
        mItems.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }
}
