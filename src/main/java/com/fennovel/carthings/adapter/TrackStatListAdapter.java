/*
 * Lists daily driving statistics, one row per TrackModule.DrivingStat, in the item_track layout.
 * The track count and mileage are formatted into text, and the other fields are shown as given.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.TrackModule;

public class TrackStatListAdapter extends LoadingMoreAdapter<BaseViewHolder,TrackModule.DrivingStat> {

    public TrackStatListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
        // The track count is inserted into a fixed Chinese count phrase, and the mileage gets a "
        // km" suffix, so 12.5 shows as "12.5 km".
        TrackModule.DrivingStat item = getItem(position);
        ((TextView) holder.getView(R.id.date)).setText(item.dateStr);
        ((TextView) holder.getView(R.id.trackNum)).setText(String.format("共 %s 段轨迹",item.num));
        ((TextView) holder.getView(R.id.mileage)).setText(String.format("%s km",item.mileage));
        ((TextView) holder.getView(R.id.oil)).setText(item.fuel);
        ((TextView) holder.getView(R.id.duration)).setText(item.duration);
        ((TextView) holder.getView(R.id.avgSpeed)).setText(item.averageSpeed);
        ((TextView) holder.getView(R.id.maxSpeed)).setText(item.maxSpeed);


    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_track;
    }
}
