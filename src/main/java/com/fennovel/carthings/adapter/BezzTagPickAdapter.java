/*
 * Multi-choice list of CPModule.BezzTag items. Each item_bezz_pick row is a single CheckBox that
 * shows the tag's service_name and its checked flag.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CPModule;

/**
 * 选择标签化的关键字
 */

public class BezzTagPickAdapter
        extends ArrayAdapter<BaseViewHolder, CPModule.BezzTag> {

    public BezzTagPickAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_bezz_pick;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent,
            int itemViewType) {
        // The view type is the layout id itself, so one inflate call covers all rows.
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType,
                parent,
                false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        CPModule.BezzTag m = getItem(position);
        CheckBox cb = (CheckBox)holder.getView(R.id.name);
        cb.setText(m.service_name);
        // The checked state is set on every bind from the item, so a reused row never keeps the
        // state of the tag it showed before.
        cb.setChecked(m.checked);
    }
}
