/*
 * Shows a list of single-line texts one at a time, cycling through them when there is more than
 * one. setTexts rebuilds all children and restarts flipping. getIndex gives the position, in the
 * list last passed in, of the text currently shown.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fennovel.carthings.R;

import java.util.List;

/**
 * 轮流显示几行文字 (如首页公告)，getIndex 为正在显示的那一行
 */
public class TextViewFlipper extends ViewFlipper {

    public TextViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(List<String> texts) {
        // Stopping first keeps the flipper from advancing while its children are being replaced.
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv.setText(text);
            addView(tv);
        }
        // A single text stays still, and an empty list leaves no children to show.
        if (texts.size() > 1) startFlipping();
    }

    public int getIndex() {
        return getDisplayedChild();
    }
}
