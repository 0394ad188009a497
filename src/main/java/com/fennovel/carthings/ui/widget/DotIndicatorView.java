/*
 * A row of small dots used as an indicator. invalidateDots rebuilds the children to match a count,
 * and setChecked marks one child as selected and clears the rest. Each dot's look comes from a
 * selector drawable set as its background, so the selected state switches what it shows. The dots
 * have no content of their own and take their size from that background.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Logger;

public class DotIndicatorView extends LinearLayout {
    private static final String TAG = DotView.class.getSimpleName();

    public DotIndicatorView(Context context) {
        super(context);
    }

    public DotIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DotIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DotIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Removes every existing dot before adding new ones, so a second call replaces the row rather
     * than appending to it; a count of zero or less leaves the row empty.
     */
    public void invalidateDots(int count) {
        removeAllViews();
        for (int i = 0; i < count; ++i) {
            DotView v = new DotView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Only dots after the first get a left margin, which gives equal gaps between dots and
            // none before the first.
            if (i != 0) {
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xs);
            }
            addView(v, lp);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Positions outside 0 to childCount-1 are ignored and leave the current selection as it is, so
     * call this after invalidateDots has created the children.
     */
    public void setChecked(int position) {
        int count = getChildCount();
        if (position < 0 || position >= count) return;
        for (int i = 0; i < count; ++i) {
            final View v = getChildAt(i);
            v.setSelected(i == position);
        }
    }


    /**
     * Inner dot type, separate from the top-level DotView class; it paints nothing but its
     * background.
     */
    private class DotView extends View {
        public DotView(Context context) {
            this(context, null);
        }

        public DotView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        private void init() {
            setBackground(getResources().getDrawable(R.drawable.dot_selector));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The suggested minimum size comes from the background drawable, so each dot measures
            // to the selector's intrinsic size unless the parent forces an exact size.
            setMeasuredDimension(getDeftSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDeftSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            Logger.w(TAG, "w="+getMeasuredWidth()+",h="+getMeasuredHeight());
        }

        /**
         * Unlike View.getDefaultSize, AT_MOST keeps the minimum size here instead of taking the
         * spec size; only EXACTLY overrides it.
         */
        private int getDeftSize(int size, int measureSpec) {
            int result = size;
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            switch (specMode) {
                case MeasureSpec.UNSPECIFIED:
                case MeasureSpec.AT_MOST:
                    break;
                case MeasureSpec.EXACTLY:
                    result = specSize;
                    break;
            }
            return result;
        }

    }
}
