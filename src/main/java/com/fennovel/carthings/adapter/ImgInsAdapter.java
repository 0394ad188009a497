/*
 * Shows image entries through ImgAdapter: each row loads the holder's image URL and shows its desc
 * text as the title, all in one layout.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.util.Glides;

public class ImgInsAdapter extends ImgAdapter<InsModule.ImgHolder> {

    private static final String TAG = "ImgInsAdapter";

    public ImgInsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        InsModule.ImgHolder h = getItem(position);
        ImageView imgIv = (ImageView) holder.getView(R.id.img);
        Glides.loadFormUrl(h.myImgUrl, imgIv);
        TextView titleTv = (TextView) holder.getView(R.id.title);
        titleTv.setText(h.desc);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every position, given as the layout resource id.
        return R.layout.item_img_ins;
    }
}
