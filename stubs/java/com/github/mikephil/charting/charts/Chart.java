// Stands in for MPAndroidChart's chart base: a plain view that keeps its data, axes, legend and
// settings; it draws nothing of its own.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private T mData;
    private String mNoDataText;
    private boolean mDrawGridBackground, mPinchZoom, mDoubleTapToZoom, mAutoScaleMinMax, mDrag, mScale, mTouch = true;
    private float mBorderWidth, mVisibleXRangeMaximum = Float.MAX_VALUE, mViewX;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // This only redraws, whereas MPAndroidChart also recomputes the data bounds and axis
        // ranges.
        invalidate();
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setDrawGridBackground(boolean draw) { mDrawGridBackground = draw; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public void setBorderWidth(float width) { mBorderWidth = width; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMax = enabled; }

    public void setDragEnabled(boolean enabled) { mDrag = enabled; }

    public void setScaleEnabled(boolean enabled) { mScale = enabled; }

    public void setTouchEnabled(boolean enabled) { mTouch = enabled; }

    public void setVisibleXRangeMaximum(float max) { mVisibleXRangeMaximum = max; }

    /**
     * 把视口左边移到 xValue (没有动画)
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // yValue, axis and duration are ignored here, and only the x position is stored.
        mViewX = xValue;
        invalidate();
    }

    public void animateY(int durationMillis) {
        // The duration is ignored and this only redraws, while MPAndroidChart animates the values
        // in over durationMillis.
        invalidate();
    }
}
