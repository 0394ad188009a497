// Stands in for MPAndroidChart's AxisBase: keeps the axis settings, limit lines and value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private IAxisValueFormatter mFormatter;
    private int mAxisLineColor;
    private boolean mDrawAxisLine = true, mDrawGridLines = true, mGridLinesBehindData = true, mCenterLabels;
    private float mGranularity = 1f, mAxisMinimum = Float.NaN, mAxisMaximum = Float.NaN;
    private int mLabelCount = 6;

    public void setValueFormatter(IAxisValueFormatter f) { mFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mFormatter; }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setDrawAxisLine(boolean draw) { mDrawAxisLine = draw; }

    public void setDrawGridLines(boolean draw) { mDrawGridLines = draw; }

    public void setDrawGridLinesBehindData(boolean behind) { mGridLinesBehindData = behind; }

    public void setCenterAxisLabels(boolean center) { mCenterLabels = center; }

    public void setGranularity(float g) { mGranularity = g; }

    /**
     * The count is stored unclamped, whereas MPAndroidChart clamps it to 2..25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }

    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public void setAxisMaximum(float max) { mAxisMaximum = max; }

    /**
     * Both getters give NaN until set, whereas MPAndroidChart returns the bounds it computed from
     * the data.
     */
    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }
}
