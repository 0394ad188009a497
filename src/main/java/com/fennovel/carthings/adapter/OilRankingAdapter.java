/*
 * Lists oil ranking entries, each row showing a vehicle's rank, logo, card number, a count value
 * and a progress bar. The layout id from getBodyViewType is what onCreateBodyViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.util.Glides;

public class OilRankingAdapter extends LoadingMoreAdapter<BaseViewHolder, OilModule.OilRanking> {

    public OilRankingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        // percentage is used directly as the bar's progress, so it is read against the max set in
        // item_oil_ranking, which is 100 unless the layout sets another value.
        OilModule.OilRanking ranking = getItem(position);
        ((TextView) holder.getView(R.id.num)).setText(ranking.rank);
        Glides.loadFormUrl(ranking.vehicle_logo, (ImageView) holder.getView(R.id.logo));
        ((TextView) holder.getView(R.id.carNum)).setText(ranking.vehicle_card);
        ((TextView) holder.getView(R.id.value)).setText(ranking.count);
        ((ProgressBar) holder.getView(R.id.pb)).setProgress(ranking.percentage);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_oil_ranking;
    }

}
