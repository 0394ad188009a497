/*
 * Shows a fuel statistics screen: onFirstShow asks the presenter for an OilStat, showOilStat
 * passes it to updateUi, which fills five text views and hands the item list to bindChartData. The
 * bar chart is set up once in onInitView, with both value axes, the description and touch turned
 * off. bindChartData later fills it with two data sets, one bar per item in each, drawn side by
 * side in groups.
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
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

public class OilStatFragment extends OilModuleFragment {

    private static final String TAG = "OilStatFragment";

    private TextView mMileage;
    private TextView mSpend;
    private TextView mOilAvgMe;
    private TextView mOilAvgOther;
    private TextView mCost;
    private BarChart mChartV;

    @Override
    public void onInitView (View rootView) {
        // Every later step in this fragment uses the views found here, so onInitView must run
        // before updateUi or bindChartData.
        this.mChartV = Views.find (rootView, R.id.chart);
        this.mChartV.setDrawGridBackground (false);
        this.mChartV.setPinchZoom (false);
        this.mChartV.setDoubleTapToZoomEnabled (false);
        this.mChartV.setBorderWidth (1);

        this.mChartV.setAutoScaleMinMaxEnabled (true);
        this.mChartV.setDragEnabled (true);
        this.mChartV.setScaleEnabled (false);

        this.mChartV.setDrawBarShadow (false);
        this.mChartV.setDrawGridBackground (false);
        // bindChartData leaves the chart without data on a null or empty list, so this text is
        // what shows then.
        this.mChartV.setNoDataText (getString (R.string.empty_no_data));
        this.mChartV.getAxisLeft (). setEnabled (false);
        this.mChartV.getAxisRight ().setEnabled (false);
        this.mChartV.setDrawValueAboveBar (false);
        this.mChartV.setHighlightFullBarEnabled (false);
        this.mChartV.getDescription ().setEnabled (false);
        this.mChartV.setHighlightPerTapEnabled (false);
        this.mChartV.setTouchEnabled (false);
        Legend l = this.mChartV.getLegend ();
        l.setVerticalAlignment (Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment (Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation (Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside (false);
        l.setTextSize (8f);
        l.setTextColor (getResources ().getColor (R.color.textColorSecondary));
        l.setXEntrySpace (16f);

        XAxis xAxis = this.mChartV.getXAxis ();
        xAxis.setPosition (XAxis.XAxisPosition.BOTTOM);
        // Labels are centred under each group of two bars rather than at the group's start x value
        // set by groupBars.
        xAxis.setCenterAxisLabels (true);
        xAxis.setDrawAxisLine (false);
        // Granularity 1 keeps one label step per group, matching the integer x indices given to
        // the entries.
        xAxis.setGranularity (1f);
        xAxis.setDrawGridLines (false);
        xAxis.setDrawGridLinesBehindData (false);

        this.mMileage = Views.find (rootView, R.id.mileage);
        this.mSpend = Views.find (rootView, R.id.spend);
        this.mCost = Views.find (rootView, R.id.cost);

        this.mOilAvgMe = Views.find (rootView, R.id.oil_avg_me);
        this.mOilAvgOther = Views.find (rootView, R.id.oil_other_avg);
    }

    @Override
    public int getContentView () {
        return R.layout.frag_oil_stat;
    }

    private void updateUi (OilModule.OilStat oilStat) {
        // A null stat leaves every view as it was.
        if (null == oilStat)
            return;
        this.mMileage.setText (oilStat.kms_num);
        this.mSpend.setText (oilStat.pays_num);
        this.mCost.setText (oilStat.chengben);
        this.mOilAvgMe.setText (oilStat.pingjunyouhao);
        this.mOilAvgOther.setText (oilStat.pingjunyouhaoOther);

        bindChartData (oilStat.list);
    }

    @Override
    protected void onFirstShow () {
        // Asks the presenter for the stats, passing the fragment's args; showOilStat below renders
        // an OilStat when one is given.
        this.presenter.getOilStat (this.args);
    }

    @Override
    public void showOilStat (OilModule.OilStat oilStat) {
        updateUi (oilStat);
    }

    private void bindChartData (List<OilModule.OilStat.Item> items) {
        // Null or empty input returns before any chart call, so chart data set earlier, if any,
        // stays shown.
        if (Preconditions.isNullOrEmpty (items))
            return;

        XAxis xAxis = this.mChartV.getXAxis ();
        // One label per item, so each group gets its own name.
        xAxis.setLabelCount (items.size ());

        String[] labels = new String[items.size ()];

        ArrayList<BarEntry> valueBarEntry = new ArrayList<> ();
        ArrayList<BarEntry> othersBarEntry = new ArrayList<> ();

        // Index i is the x value of both bars and also the label index, so label and both bars
        // stay aligned; for example the third item gives x = 2 in both sets and labels[2].
        for (int i = 0, l = items.size (); i < l; i++) {
            OilModule.OilStat.Item item = items.get (i);
            labels[i] = item.name;
            valueBarEntry.add (new BarEntry (i, item.value));
            othersBarEntry.add (new BarEntry (i, item.others_value));
        }
        // IndexAxisValueFormatter maps an x value to the entry of labels at that index.
        xAxis.setValueFormatter (new IndexAxisValueFormatter (labels));

        BarDataSet valueSet = new BarDataSet (valueBarEntry, "我的水平"); // add entries to dataset
        BarDataSet othersSet = new BarDataSet (othersBarEntry, "同城车主水平");

        // The two sets share a start colour and differ only in the end colour of the gradient.
        valueSet.setGradientColor (Color.parseColor ("#00DEFF"), Color.parseColor ("#5380FF"));
        othersSet.setGradientColor (Color.parseColor ("#00DEFF"), Color.parseColor ("#53FF80"));

        BarData barData = new BarData (valueSet, othersSet);

        this.mChartV.setData (barData);

        // With each group one unit wide, n items span x from 0 to n; for example 5 items give an
        // axis maximum of 1.0 × 5 = 5.
        float barSpace = 0.03f;
        float barWidth = .4f;
        float groupSpace = 0.14f;
        // (barSpace + barWidth) * 2 + groupSpace = 1.00 -> interval per "group"
        int items2 = items.size ();

        // Bar width must be set before getGroupWidth and groupBars, since both compute group width
        // from it.
        mChartV.getBarData ().setBarWidth (barWidth);
// restrict the x-axis range
        mChartV.getXAxis ().setAxisMinimum (0);

// barData.getGroupWidth(...) is a helper that calculates the width each group needs based on the provided parameters
        mChartV.getXAxis ().setAxisMaximum (0 + mChartV.getBarData ().getGroupWidth (groupSpace, barSpace) * items2);
        // groupBars moves each set's bars so that group i starts at i times the group width,
        // replacing the raw x indices given to the entries.
        mChartV.groupBars (0, groupSpace, barSpace);
        // invalidate redraws with the new data; animateY then grows the bars over 680 ms.
        mChartV.invalidate ();
        mChartV.animateY (680);
    }

}
