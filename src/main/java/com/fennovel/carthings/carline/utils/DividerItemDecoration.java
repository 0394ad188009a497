/*
 * Adds nothing to MyDividerItemDecoration: context and orientation go straight to its constructor.
 */
package com.fennovel.carthings.carline.utils;

import android.content.Context;

import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;

/**
 * 列表分割线，同 MyDividerItemDecoration
 */
public class DividerItemDecoration extends MyDividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
