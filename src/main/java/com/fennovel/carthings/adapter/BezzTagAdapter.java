/*
 * Read-only list of CPModule.BezzTag items. Each item_bezz row shows only the tag's service_name.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CPModule;

/**
 * 查看已标签化的关键字
 */

public class BezzTagAdapter
        extends ArrayAdapter<BaseViewHolder, CPModule.BezzTag> {

    public BezzTagAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_bezz;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent,
            int itemViewType) {
        // itemViewType is the item_bezz layout id from getItemViewType, inflated without attaching
        // it to the parent.
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType,
                parent,
                false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Items are looked up by adapter position, with no offset.
        CPModule.BezzTag m = getItem(position);
        ((TextView)holder.getView(R.id.name)).setText(m.service_name);
    }
}
