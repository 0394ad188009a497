/*
 * Shows the driving routes from a Baidu map route search, one row per DrivingRouteLine with its
 * title, formatted duration and distance. getItemViewType returns the layout id, which
 * onGenerateViewHolder inflates as the view type.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;

import java.util.Locale;

public class NaviRouteLineAdapter extends ArrayAdapter<BaseViewHolder, DrivingRouteLine> {

    private static final String TAG = NaviRouteLineAdapter.class.getSimpleName();

    public NaviRouteLineAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // The distance is divided by 1000 and printed with one decimal in the default locale, so
        // 12345 shows as 12.3 followed by the unit. The duration is formatted by Apps.formatTime.
        DrivingRouteLine routeLine = getItem(position);
        Logger.w(TAG, routeLine.getTitle());
        ((TextView) holder.getView(R.id.title)).setText(routeLine.getTitle());
        ((TextView) holder.getView(R.id.duration)).setText(Apps.formatTime(routeLine.getDuration()));
        ((TextView) holder.getView(R.id.dis)).setText(String.format(Locale.getDefault(), "%.1f 公里", routeLine.getDistance() * 1f / 1000));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_map_routeline;
    }
}
