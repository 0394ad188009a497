// Stands in for MPAndroidChart's LimitLine: a labelled value line kept by an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth;
    private int mLineColor;
    private LimitLabelPosition mLabelPosition;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    /**
     * The width is kept as given, whereas MPAndroidChart clamps it to 0.2..12 and converts dp to
     * pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }

    public void setLineColor(int color) { mLineColor = color; }

    public void setLabelPosition(LimitLabelPosition pos) { mLabelPosition = pos; }
}
