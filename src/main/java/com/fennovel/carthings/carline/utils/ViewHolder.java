/*
 * Plain row holder; setText looks up the child by id on every call and returns the holder so calls
 * can chain.
 */
package com.fennovel.carthings.carline.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 头部行的 ViewHolder，按 id 设置子 view
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        // An id with no matching view, or one that is not a TextView, fails on this line.
        TextView tv = itemView.findViewById(viewId);
        tv.setText(text);
        return this;
    }
}
