/*
 * Binds starred house items into a paging list built on LoadingMoreAdapter: each body row shows an
 * image loaded from a URL, a name, a price and a check box. The body view type is the layout
 * resource id, and onCreateBodyViewHolder inflates whatever id it receives, so the two methods
 * must keep that convention.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.util.Glides;

public class HouseStarAdapter extends LoadingMoreAdapter<BaseViewHolder,
        HouseModule.Star> {

    public HouseStarAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position,
                                        int viewType) {
        HouseModule.Star s = getItem(position);
        ImageView imgIv = (ImageView) holder.getView(R.id.img);
        Glides.loadFormUrl(s.img, imgIv);
        TextView nameTv = (TextView) holder.getView(R.id.goodsName);
        nameTv.setText(s.name);
        TextView priceTv = (TextView) holder.getView(R.id.price);
        priceTv.setText(s.price);
        // The check box mirrors the item's checked flag and is shown only while checkMode is on;
        // both are set on every bind because holders are reused.
        CheckBox markCb = (CheckBox) holder.getView(R.id.checkMark);
        markCb.setChecked(s.checked);
        markCb.setVisibility(s.checkMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_house_star;
    }
}
