/*
 * Lists payment methods, each row showing a logo loaded from its image URL, its name and a check
 * box for whether it is selected. The layout id item_pay_method doubles as the view type that
 * onGenerateViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.util.Glides;

public class PayMethodListAdapter extends ArrayAdapter<BaseViewHolder, ShopModule.PayMethod> {

    public PayMethodListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater()
                .inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final ShopModule.PayMethod payMethod = getItem(position);
        final ImageView logoView = (ImageView) holder.getView(R.id.logo);
        Glides.loadFormUrl(payMethod.image, logoView);
        final TextView nameView = (TextView) holder.getView(R.id.name);
        nameView.setText(payMethod.name);
        final CheckBox checkMark = (CheckBox) holder.getView(R.id.checkMark);
        // The check box only mirrors the model's selected flag and this adapter never writes the
        // flag back, so a selection change must update the model and then rebind.
        checkMark.setChecked(payMethod.selected);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_pay_method;
    }
}
