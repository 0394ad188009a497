/*
 * Lists insurance menu choices, each as a CheckedTextView whose check state and text come from the
 * menu item. The checked flag is only read here, so toggling a choice means changing that flag on
 * the item and rebinding; the adapter keeps no selection state of its own.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.InsModule;

import java.util.List;

public class InsMenuAdapter extends ArrayAdapter<BaseViewHolder,
        InsModule.InsMenu.Menu> {

    private static final String TAG = "InsMenuAdapter";

    public InsMenuAdapter(Context context) {
        super(context);
    }

    public InsMenuAdapter(Context context, List<InsModule.InsMenu.Menu> menus) {
        super(context, menus);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent,
                false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        InsModule.InsMenu.Menu menu = getItem(position);
        CheckedTextView desc = (CheckedTextView) holder.getView(R.id.desc);
        desc.setChecked(menu.checked);
        desc.setText(menu.name);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type doubles as the layout id that onGenerateViewHolder inflates.
        return R.layout.item_ins_menu;
    }
}
