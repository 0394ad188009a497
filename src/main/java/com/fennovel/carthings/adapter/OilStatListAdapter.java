/*
 * Shows a list of oil statistics rows, one Oil record per row, on top of LoadingMoreAdapter. The
 * layout id returned as the body view type is the same id that onCreateBodyViewHolder inflates, so
 * every body row uses item_oil_stat.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.OilModule;

public class OilStatListAdapter extends LoadingMoreAdapter<BaseViewHolder, OilModule.Oil> {

    public OilStatListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        // Each text field is set on every bind, so a reused row never keeps the previous record's
        // values.
        OilModule.Oil oil = getItem(position);
        ((TextView) holder.getView(R.id.date)).setText(oil.date);
        ((TextView) holder.getView(R.id.oil_today)).setText(oil.oilToday);
        ((TextView) holder.getView(R.id.oil_month)).setText(oil.weekUse);
        ((TextView) holder.getView(R.id.oil_total)).setText(oil.oilTotal);
    }

    @Override
    public int getBodyViewType(int showPosition, int dataPosition) {
        return R.layout.item_oil_stat;
    }
}
