/*
 * Shows selectable images for sharing through ImgAdapter, all in one layout.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.util.Glides;

public class ImgShareAdapter extends ImgAdapter<Img> {

    private static final String TAG = "ImgShareAdapter";

    public ImgShareAdapter(Context context) {
        super(context);
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Img img = getItem(position);
        ImageView imgIv = (ImageView) holder.getView(R.id.img);
        Glides.invalidateAndLoadFormUrl(img.url, imgIv, img.signature);
        View indicatorView = holder.getView(R.id.indicator);
        View imgHolder = holder.getView(R.id.imgHolder);
        // The indicator and the image frame both take the item's selected state, so either can
        // show the choice; both are set on every bind because holders are reused.
        indicatorView.setSelected(img.selected);
        imgHolder.setSelected(img.selected);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_img_share;
    }
}
