/*
 * Supplies its content layout to the exam base fragment and does nothing in onInitView, so the
 * inflated layout is shown as-is.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.fennovel.carthings.R;

/**
 * 急加速统计fragment
 */
public class CarDrivingAccStatFragment extends CarExamModuleFragment {
    private LineChart mChartV;

    @Override
    public int getContentView() {
        return R.layout.frag_car_exam_acc_stat;
    }

    @Override
    public void onInitView(View view) {

    }
}
