/*
 * Draws per-item driving statistics as a bar chart, next to a score, a level and a description.
 * The stats are requested on first show through presenter.getCarExamStat. The result reaches
 * showCarExamStat, which passes it to updateUi; updateUi builds the chart in test and then sets
 * the text views. The chart is set up once in onInitView: touch is off, both Y axes, the legend
 * and the description are hidden, and only bottom X labels are drawn.
 */
package com.fennovel.carthings.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.ui.widget.DotView;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

/**
 * 各项驾驶统计
 */
public class CarDrivingStatFragment extends CarExamModuleFragment {
    private static final String TAG = CarDrivingStatFragment.class.getSimpleName();
    private BarChart mChartV;
    private DotView mScore;
    private TextView mLevel;
    private TextView mScoreDesc;

    @Override
    public int getContentView() {
        return R.layout.frag_car_exam_stat;
    }

    @Override
    public void onInitView(View view) {
        mChartV = Views.find(view, R.id.chart);
        mChartV.setDrawGridBackground(false);
        mChartV.setPinchZoom(false);
        mChartV.setDoubleTapToZoomEnabled(false);
        mChartV.setBorderWidth(1f);

        mChartV.setAutoScaleMinMaxEnabled(true);
        mChartV.setDragEnabled(true);
        mChartV.setScaleEnabled(false);

        mChartV.setDrawBarShadow(false);
        mChartV.setDrawGridBackground(false);
        // With both Y axes disabled, only the bar heights and the X-axis names are shown.
        mChartV.getAxisLeft().setEnabled(false);
        mChartV.getAxisRight().setEnabled(false);
        mChartV.setDrawValueAboveBar(false);
        mChartV.setHighlightFullBarEnabled(false);
        mChartV.getDescription().setEnabled(false);
        mChartV.setHighlightPerTapEnabled(false);
        mChartV.setTouchEnabled(false);

        Legend legend = mChartV.getLegend();

        // modify the legend ...
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextSize(8f);
        legend.setTextColor(getResources().getColor(R.color.textColorSecondary));
        legend.setXEntrySpace(16f);
        // The legend is styled first and then disabled, so none of those settings show unless it
        // is enabled again.
        legend.setEnabled(false);

        XAxis xAxis = mChartV.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawGridLinesBehindData(false);


        mScore = Views.find(view, R.id.score);
        mLevel = Views.find(view, R.id.level);
        mScoreDesc = Views.find(view, R.id.scoreDesc);
    }

    private void updateUi(DrivingEvalModule.CarExamStat data) {
        // A null result leaves the whole screen unchanged. A result with an empty list still
        // updates the score texts, because test returns on its own without stopping updateUi.
        if (null == data) return;
        test(data.list);
        mScore.setTxt(data.fraction + "");
        mLevel.setText(data.statusDesc.score);
        mScoreDesc.setText(data.statusDesc.msg);
    }

    @Override
    protected void onFirstShow() {
        presenter.getCarExamStat(args);
    }

    @Override
    public void showCarExamStat(DrivingEvalModule.CarExamStat data) {
        updateUi(data);
    }

    /**
     * Builds one bar per item. The bar sits at x = its list index, its height is item.value, and
     * the item is attached as entry data. Names go into a label array with the same indices, so
     * the formatter maps each x back to its name. For example, items A=5 and B=8 give bars (0,5)
     * and (1,8) labelled "A" and "B".
     */
    private void test(List<DrivingEvalModule.CarExamStat.Item> list) {
        if (Preconditions.isNullOrEmpty(list)) return;
        ArrayList<BarEntry> vals = new ArrayList<BarEntry>(list.size());
        int index = 0;
        for (DrivingEvalModule.CarExamStat.Item item : list) {
            BarEntry e = new BarEntry(index++, item.value, item);
            vals.add(e);
        }

        // create a dataset
        BarDataSet set1 = new BarDataSet(vals, "");
        set1.setDrawValues(false);
        // Each bar is filled with a gradient between the two colours given, and no value text is
        // drawn on the bars.
        set1.setGradientColor(Color.parseColor("#00DEFF"), Color.parseColor("#5380FF"));
        String[] xLabel = new String[list.size()];
        index = 0;
        for (DrivingEvalModule.CarExamStat.Item item : list) {
            xLabel[index++] = item.name;
        }
        IndexAxisValueFormatter indexAxisValueFormatter = new IndexAxisValueFormatter(xLabel);
        mChartV.getXAxis().setValueFormatter(indexAxisValueFormatter);
        BarData data = new BarData(set1);
        mChartV.setData(data);

        // The bar width is set after setData because it applies to the chart's current BarData;
        // 0.6 of one x step leaves a 0.4 gap between bars.
        mChartV.getBarData().setBarWidth(0.6f);
        mChartV.invalidate();
        // The bars grow upward over 680 ms each time new data is shown.
        mChartV.animateY(680);
    }
}
