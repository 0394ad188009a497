// Stands in for MPAndroidChart's ChartData base: the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> mDataSets = new ArrayList<>();

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public void addDataSet(T set) {
        mDataSets.add(set);
    }

    /**
     * 数据集内容变了; 数据随取随算, 这里无需缓存
     */
    public void notifyDataChanged() {
    }
}
