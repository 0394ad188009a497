// Stands in for MPAndroidChart's IndexAxisValueFormatter: the label at index x.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final String[] mValues;

    public IndexAxisValueFormatter(String[] values) {
        mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = Math.round(value);
        // Here 1.6 gives label 2; MPAndroidChart gives "".
        return i >= 0 && i < mValues.length ? mValues[i] : "";
    }
}
