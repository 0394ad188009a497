// Stands in for MPAndroidChart's BarChart: a plain view that keeps its BarData and bar settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    private boolean mDrawBarShadow, mValueAboveBar = true, mHighlightFullBar, mHighlightPerTap = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    public void setDrawBarShadow(boolean draw) { mDrawBarShadow = draw; }

    public void setDrawValueAboveBar(boolean above) { mValueAboveBar = above; }

    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBar = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { mHighlightPerTap = enabled; }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Without data this throws NullPointerException, where MPAndroidChart throws a
        // RuntimeException asking for data first.
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }
}
