// Stands in for MPAndroidChart's DataSet base: a labelled list of entries with its drawing settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> mEntries;
    private final String mLabel;
    private int mColor, mHighLightColor, mValueTextColor;
    private float mValueTextSize;
    private boolean mDrawValues = true;
    private YAxis.AxisDependency mAxisDependency;
    private DefaultValueFormatter mValueFormatter;

    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<E>() : entries;
        mLabel = label;
    }

    public String getLabel() { return mLabel; }

    public List<E> getValues() { return mEntries; }

    public int getEntryCount() { return mEntries.size(); }

    public E getEntryForIndex(int index) { return mEntries.get(index); }

    /**
     * This only appends, whereas the library also widens its cached min and max.
     */
    public boolean addEntry(E e) { return mEntries.add(e); }

    public void setColor(int color) { mColor = color; }

    public void setHighLightColor(int color) { mHighLightColor = color; }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    /**
     * The size is stored as given, whereas MPAndroidChart converts it from dp to pixels.
     */
    public void setValueTextSize(float size) { mValueTextSize = size; }

    public void setDrawValues(boolean draw) { mDrawValues = draw; }

    public void setAxisDependency(YAxis.AxisDependency d) { mAxisDependency = d; }

    public void setValueFormatter(DefaultValueFormatter f) { mValueFormatter = f; }
}
