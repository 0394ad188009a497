/*
 * Fills the rows of a paged list with past trips. Each row shows a map snapshot loaded from the
 * trip's image URL, the start and end addresses, the mileage and the average speed. Start and end
 * times are stored as seconds and go through Dates twice: once as full timestamps and once as a
 * compact range.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Glides;

public class HisTrackAdapter extends LoadingMoreAdapter<BaseViewHolder, TrackModule.Track> {
    public HisTrackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, @LayoutRes int bodyViewType) {
        // The view type is the layout resource id returned by getBodyViewType, so it is inflated
        // directly; the empty braces create an anonymous BaseViewHolder subclass.
        return new BaseViewHolder(getLayoutInflater().inflate(bodyViewType, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, @LayoutRes int bodyViewType) {
        TrackModule.Track item = getItem(position);
        ImageView mMapSnapshot = (ImageView) holder.getView(R.id.mapSnapshot);
        Glides.loadFormUrl(item.image, mMapSnapshot);
        ((TextView)holder.getView(R.id.start)).setText(item.start_point.formatted_address);
        ((TextView)holder.getView(R.id.end)).setText(item.end_point.formatted_address);
        ((TextView)holder.getView(R.id.mileage)).setText(String.format("行驶里程：%s km", item.mileage));
        ((TextView)holder.getView(R.id.speed)).setText(String.format("平均车速：%s km/h", item.speed));
        ((TextView) holder.getView(R.id.date_start))
                .setText(Dates.get()
                        .applyPattern("yyyy-MM-dd HH:mm:ss")
                        .fromSecsDate(item.start_time));
        ((TextView) holder.getView(R.id.date_end))
                .setText(Dates.get()
                        .applyPattern("yyyy-MM-dd HH:mm:ss")
                        .fromSecsDate(item.end_time));
        // The compact pattern leaves out the year and the seconds; the two values are joined as
        // "start - end" in the single date view below.
        final String dateStart = Dates.get()
                .applyPattern("MM-dd HH:mm")
                .fromSecsDate(item.start_time);
        final String dateEnd = Dates.get()
                .applyPattern("MM-dd HH:mm")
                .fromSecsDate(item.end_time);
        ((TextView)holder.getView(R.id.date)).setText(String.format("%s - %s", dateStart, dateEnd));
    }

    @Override
    @LayoutRes
    public int getBodyViewType(int section, int position) {
        // Every trip row uses this one layout, and its id also serves as the view type passed to
        // onCreateBodyViewHolder.
        return R.layout.item_track_his;
    }
}
