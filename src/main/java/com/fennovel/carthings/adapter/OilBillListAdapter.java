/*
 * Lists oil bill entries, one row per OilModule.Oil, showing its date, weekUse and oilTotal
 * fields. getBodyViewType always returns item_oil_bill, the layout that onCreateBodyViewHolder
 * inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.OilModule;

public class OilBillListAdapter extends LoadingMoreAdapter<BaseViewHolder, OilModule.Oil> {

    public OilBillListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        // The oil_month view is filled from weekUse; the view ids and the fields pair exactly as
        // written here.
        OilModule.Oil billItem = getItem(position);
        ((TextView) holder.getView(R.id.date)).setText(billItem.date);
        ((TextView) holder.getView(R.id.oil_month)).setText(billItem.weekUse);
        ((TextView) holder.getView(R.id.oil_total)).setText(billItem.oilTotal);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_oil_bill;
    }
}
