/*
 * Lists plain address strings, one TextView per row. The single view type is the item_track_addr
 * layout id, which onGenerateViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;

public class TrackAddrAdapter extends ArrayAdapter<BaseViewHolder,String> {

    private static final String TAG = "TrackAddrAdapter";

    public TrackAddrAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always item_track_addr, because getItemViewType returns that id for every
        // position.
        return new BaseViewHolder(getLayoutInflater().inflate(viewType,parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder vh, int position) {
        // The string is shown as is, with no formatting.
        String addr = getItem(position);
        ((TextView)vh.getView(R.id.item)).setText(addr);

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_track_addr;
    }
}
