/*
 * Binds house entries into simple cells that show an image loaded from a URL, a name and a price.
 * The adapter starts with no data; HouseSeriesAdapter fills each instance through invalidate with
 * one series' house list.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.util.Glides;

public class HouseAdapter extends ArrayAdapter<BaseViewHolder, HouseModule.House> {

    public HouseAdapter(Context context) {
        // No initial items are given, so the list stays empty until data is supplied.
        super(context);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(
            ViewGroup parent, @LayoutRes int viewType) {
        return new BaseViewHolder(
                getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        HouseModule.House item = getItem(position);
        ImageView mImg = (ImageView) holder.getView(R.id.img);
        Glides.loadFormUrl(item.img, mImg);
        ((TextView)holder.getView(R.id.name)).setText(item.name);
        ((TextView)holder.getView(R.id.price)).setText(item.price);
    }

    @Override
    @LayoutRes
    public int getItemViewType(int position) {
        // Every cell uses this single layout, and its id serves as the view type.
        return R.layout.item_house;
    }
}
