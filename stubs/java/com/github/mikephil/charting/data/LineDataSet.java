// Stands in for MPAndroidChart's LineDataSet: line entries with their line, circle and fill settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private float mLineWidth, mCircleRadius;
    private int mCircleColor, mFillColor;
    private boolean mDrawFilled;
    private Mode mMode;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Stores the width as given, unlike MPAndroidChart, which clamps it to 0–10 and converts dp to
     * pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public void setMode(Mode mode) { mMode = mode; }

    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }

    public void setFillColor(int color) { mFillColor = color; }
}
