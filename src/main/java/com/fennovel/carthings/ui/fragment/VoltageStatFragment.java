/*
 * Shows battery voltage readings as a scrollable line chart, with upper and lower safe-range lines
 * and a status text and image judged from the latest reading. onResume asks the presenter for
 * data, and each result goes to bind, which appends entries after those already drawn. After each
 * response, reqVoltageStateFinished asks again with MORE, so requests keep following one another
 * until onPause calls presenter.stop. Loading and failure UI appear only for DEFAULT requests, so
 * these later background requests do not replace the chart with progress or error views.
 */
package com.fennovel.carthings.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.VoltageModule;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

public class VoltageStatFragment extends VoltageModuleFragment {

    private static final String TAG = "VoltageStatFragment";

    private LineChart mChartV;

    private ImageView mStatusImg;
    private TextView mStatus;

    @Override
    public void onInitView(View view) {
        mChartV = Views.find(view, R.id.chart);

        int color1 = getResources().getColor(R.color.colorAccent);
        int color2 = getResources().getColor(R.color.textColorSecondary);
        int color3 = getResources().getColor(R.color.textColorSecondary_2);

        mChartV.setDrawGridBackground(false);
        mChartV.getDescription().setEnabled(false);
        mChartV.setPinchZoom(false);
        mChartV.setDoubleTapToZoomEnabled(false);
        mChartV.setBorderWidth(1f);
        // The Y range fits the entries currently in view, not all the entries.
        mChartV.setAutoScaleMinMaxEnabled(true);
        mChartV.setDragEnabled(true);
        // Scaling is off but dragging is on, so the user can only pan sideways through the
        // seven-entry window.
        mChartV.setScaleEnabled(false);
        mChartV.getAxisRight().setEnabled(false);
        mChartV.getLegend().setTextColor(color1);

        XAxis xAxis = mChartV.getXAxis();
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextColor(color3);
        xAxis.setAxisLineColor(color2);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                ILineDataSet dataset = mChartV.getLineData().getDataSetByIndex(0);
                Entry entry = dataset.getEntryForIndex((int) value);
                VoltageModule.VoltageState.Item item = (VoltageModule.VoltageState.Item) entry.getData();
                return item.arrive_time;
            }
        });

        YAxis leftAxis = mChartV.getAxisLeft();
        leftAxis.setTextColor(color3);
        leftAxis.setAxisLineColor(color2);
        leftAxis.setDrawGridLines(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        mStatus = Views.find(view, R.id.status);
        mStatusImg = Views.find(view, R.id.statusImg);
    }

    /**
     * Starts with no entries; bind appends to it. DefaultValueFormatter(2) prints values with two
     * decimals, so 12.5 shows as "12.50".
     */
    private LineDataSet createSet() {

        int color1 = getResources().getColor(R.color.colorAccent);
        int color2 = getResources().getColor(R.color.textColorSecondary);

        LineDataSet set = new LineDataSet(null, "电压");
        set.setLineWidth(2.5f);
        set.setCircleRadius(4.5f);
        set.setColor(color1);
        set.setCircleColor(color1);
        set.setHighLightColor(Color.rgb(240, 99, 99));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(10f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawFilled(true);
        set.setFillColor(color1);
        set.setValueTextColor(color2);
        set.setValueFormatter(new DefaultValueFormatter(2));

        return set;
    }

    private void bind(VoltageModule.VoltageState state) {
        // A null state leaves the chart as it is.
        if (state == null) {
            return;
        }
        int color2 = getResources().getColor(R.color.textColorSecondary);
        // 限制线
        float min = state.voltage.min;
        float max = state.voltage.max;

        // 上限线
        LimitLine limitLine1 = new LimitLine(max, "电压安全线上限");
        limitLine1.setLineWidth(0.2f);
        limitLine1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine1.setTextSize(10f);
        limitLine1.setTextColor(color2);
        limitLine1.setLineColor(color2);
        // 下限线
        LimitLine limitLine2 = new LimitLine(min, "电压安全线下限");
        limitLine2.setLineWidth(0.2f);
        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine2.setTextSize(10f);
        limitLine2.setTextColor(color2);
        limitLine2.setLineColor(color2);

        YAxis leftAxis = mChartV.getAxisLeft();
        // Old limit lines are cleared first so that each response replaces them rather than adding
        // more.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine1);
        leftAxis.addLimitLine(limitLine2);

        // 填充数据
        if (!Preconditions.isNullOrEmpty(state.list)) {

            // Status is judged from the last item of this batch alone. The bounds are exclusive,
            // so with min 11.5 and max 14.5 a reading of 14.5 counts as normal and 14.6 as
            // abnormal.
            VoltageModule.VoltageState.Item pre = state.list.get(state.list.size() - 1);
            String status;
            String img;
            if (pre.Voltage < min || pre.Voltage > max) {
                // 超境了
                status = getString(R.string.hint_voltage_no, pre.arrive_time);
                img = state.image.abnormal;
            } else {
                // 正常
                status = getString(R.string.hint_voltage_ok);
                img = state.image.normal;
            }
            mStatus.setText(status);
            Glides.loadGifFromUrl(img, mStatusImg);

            LineData data = mChartV.getData();

            // Data and dataset are created on the first non-empty batch. Until then getData() is
            // null, which is also what makes onResume send DEFAULT.
            if (data == null) {
                data = new LineData();
                mChartV.setData(data);
            }
            LineDataSet dataset = (LineDataSet) data.getDataSetByIndex(0);
            if (dataset == null) {
                dataset = createSet();
                data.addDataSet(dataset);
            }

            for (VoltageModule.VoltageState.Item item : state.list) {
                Logger.w(TAG, "" + item.Voltage);
                // The x value is the current entry count, so indices continue across batches: with
                // 10 entries already drawn, the next batch gets 10, 11 and so on. Entries are only
                // ever added.
                Entry entry = new Entry(dataset.getEntryCount(), item.Voltage);
                entry.setData(item);
                dataset.addEntry(entry);
            }

            data.notifyDataChanged();

            // let the chart know it's data has changed
            mChartV.notifyDataSetChanged();
            // limit the number of visible entries
            mChartV.setVisibleXRangeMaximum(7);

            // move to the latest entry
            mChartV.moveViewToAnimated(dataset.getEntryCount() - 7, 0, YAxis.AxisDependency.LEFT, 300);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_voltage_chart;
    }

    @Override
    public void showPrePrepareUi(AbsPaginationContract.UpdateType type) {
        // Only the initial DEFAULT load shows the loading UI.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            super.showPrePrepareUi(type);
        }
    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType type, AppExp exp) {
        // Failures of MORE requests are not shown, and no failure path here starts another
        // request.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            super.showPreFailureUi(type, exp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads with DEFAULT. A later one goes on from the last reading shown
        // (MORE), so the points already drawn are not asked for again.
        presenter.getVoltageState(mChartV.getData() == null ? AbsPaginationContract.UpdateType.DEFAULT
                : AbsPaginationContract.UpdateType.MORE, args);
    }

    @Override
    public void onPause() {
        // Stops the request chain; onResume starts it again.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void showVoltageState(AbsPaginationContract.UpdateType type, VoltageModule.VoltageState voltageModule) {
        // The type is ignored, and every batch is appended by bind.
        bind(voltageModule);
    }

    @Override
    public void reqVoltageStateFinished(AbsPaginationContract.UpdateType type) {
        // DEFAULT and REFRESH become MORE, and MORE stays MORE, so every request after the first
        // continues from the data already loaded.
        type = type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH ?
                AbsPaginationContract.UpdateType.MORE : type;
        presenter.getVoltageState(type, args);
    }
}
