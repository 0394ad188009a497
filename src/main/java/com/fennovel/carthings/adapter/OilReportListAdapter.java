/*
 * Lists oil report entries, each row showing a car's logo, number, date, cost and total oil from
 * one OilModule.Oil. The layout id from getBodyViewType is inflated as the view type in
 * onCreateBodyViewHolder.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.util.Glides;

public class OilReportListAdapter extends LoadingMoreAdapter<BaseViewHolder, OilModule.Oil> {

    public OilReportListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        OilModule.Oil repItem = getItem(position);
        // Uses the same OilModule.Oil item type as OilBillListAdapter, but reads logo, carNum and
        // cost, which the bill rows do not show.
        Glides.loadFormUrl(repItem.logo, (ImageView)holder.getView(R.id.logo));
        ((TextView) holder.getView(R.id.carNum)).setText(repItem.carNum);
        ((TextView) holder.getView(R.id.date)).setText(repItem.date);
        ((TextView) holder.getView(R.id.cost)).setText(repItem.cost);
        ((TextView) holder.getView(R.id.oil_total)).setText(repItem.oilTotal);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_oil_report;
    }

}
