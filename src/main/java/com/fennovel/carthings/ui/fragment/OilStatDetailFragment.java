/*
 * Shows an oil summary: three totals, the date from args, and a line chart of daily values or an
 * empty placeholder. onFirstShow asks the presenter using the fragment's args, and the answer
 * arrives in showOilDetail, which hands it to bind. bind fills the text views and turns the stat
 * list into points. setupChartView then draws those points with seven date labels. Tapping oilItem
 * opens OilStatActivity through jumpRequireLogin.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.ui.activity.OilModuleActivity;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class OilStatDetailFragment extends OilModuleFragment {

    private LineChartView mChartV;

    private TextView mDate;
    private TextView mOilToday;
    private TextView mOilMonth;
    private TextView mOilTotal;

    private View mEmptyHolder;

    @Override
    public void onInitView(View view) {
        // The chart and the empty holder are looked up in the host activity, not in this
        // fragment's view. requireActivity throws if the fragment is not attached.
        mChartV = Views.find(requireActivity(), R.id.chart);
        mChartV.setZoomEnabled(false);

        mDate = Views.find(view, R.id.date);
        mOilToday = Views.find(view, R.id.oil_today);
        mOilMonth = Views.find(view, R.id.oil_month);
        mOilTotal = Views.find(view, R.id.oil_total);

        mEmptyHolder = Views.find(requireActivity(), R.id.emptyHolder);

        Views.find(view, R.id.oilItem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.oilItem){
            jumpRequireLogin(OilModuleActivity.OilStatActivity.class);
        }
    }


    private String getDateStr() {
        // Returns null when args has no "date" entry.
        return args.getString("date");
    }

    private void bind(OilModule.OilDetail detail) {
        // With no detail, the text views keep their old values and the app-bar expansion at the
        // end is skipped.
        if (detail == null) {
            mChartV.setVisibility(View.GONE);
            mEmptyHolder.setVisibility(View.VISIBLE);
            return;
        }
        // The three views show weekUse, monthUse and oilTotal, in that order.
        mOilToday.setText(detail.weekUse);
        mOilMonth.setText(detail.monthUse);
        mOilTotal.setText(detail.oilTotal);
        mDate.setText(getDateStr());

        List<OilModule.OilDetail.Stat> stats = detail.stats;
        if (!Preconditions.isNullOrEmpty(stats)) {
            mChartV.setVisibility(View.VISIBLE);
            mEmptyHolder.setVisibility(View.GONE);

            List<PointValue> data = new ArrayList<>();
            int i = 0;
            for (OilModule.OilDetail.Stat stat : stats) {
                // x is the stat's index and y its oil value. Three stats of 2.5, 3 and 1 become
                // (0,2.5), (1,3) and (2,1).
                data.add(new PointValue(i++, stat.oil));
            }
            setupChartView(data);
        } else {
            mChartV.setVisibility(View.GONE);
            mEmptyHolder.setVisibility(View.VISIBLE);
        }

        getAssociateActivity().setExpandAppBar(true, true);
    }

    private void setupChartView(List<PointValue> data) {
        Line line = new Line(data);
        line.setColor(getResources().getColor(R.color.colorAccent)).
                setCubic(false).setFilled(true).setHasLines(true).setHasPoints(false);
        List<Line> lines = Collections.singletonList(line);

        // The bottom axis always gets seven labels at positions 0–6, whatever the number of
        // points.
        String[] dates = caluDate();
        List<AxisValue> axisXValues = new ArrayList<>(dates.length);
        for (int i = 0; i < dates.length; i++) {
            AxisValue value = new AxisValue(i);
            value.setLabel(dates[i]);
            axisXValues.add(value);
        }
        Axis axisX = new Axis(axisXValues);
        axisX.setHasLines(true);

        // Each point's y value becomes a label at its own x position, on the top axis. So point
        // (1,3.0) is labelled "3.0" above position 1.
        List<AxisValue> axisYValues = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            AxisValue value = new AxisValue(i);
            value.setLabel(data.get(i).getY() + "");
            axisYValues.add(value);
        }
        Axis axisY = new Axis(axisYValues);
        axisY.setHasLines(false);

        LineChartData cd = new LineChartData(lines);
        cd.setAxisXBottom(axisX);
        cd.setAxisXTop(axisY);
        mChartV.setLineChartData(cd);
    }

    private String[] caluDate() {
        // dates[6] is today and dates[0] is six days earlier, each formatted MM-dd.
        String[] dates = new String[7];
        Calendar c = Calendar.getInstance();
        // The loop fills from the end backwards, stepping the calendar back one day each time, so
        // the labels run oldest to newest.
        for (int i = dates.length - 1; i >= 0; i--) {
            dates[i] = Dates.get().applyPattern("MM-dd").fromDate(c.getTimeInMillis());
            c.add(Calendar.DATE, -1);
        }
        return dates;
    }

    @Override
    protected void onFirstShow() {
        presenter.getOilStatDetail(args);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_oil_stat_detail;
    }

    @Override
    public void showOilDetail(OilModule.OilDetail oilDetail) {
        bind(oilDetail);
    }
}
