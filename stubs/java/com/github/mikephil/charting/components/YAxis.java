// Stands in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    /**
     * RIGHT is missing, unlike the library.
     */
    public enum AxisDependency { LEFT }

    private YAxisLabelPosition mPosition;

    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
}
