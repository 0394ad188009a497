/*
 * Lists Wz records with area, description, point deduction, fine and date, using the item_wz
 * layout. The deduction and fine are formatted into string resources and rendered as HTML, and the
 * handleStat button appears only for records not yet handled.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Wz;

public class WzListAdapter extends LoadingMoreAdapter<BaseViewHolder,Wz> {


    public WzListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
        // The scoreCut and fine strings are formatted and then parsed by Html.fromHtml, so markup
        // in those resources styles the numbers. The button is set to GONE or VISIBLE on every
        // bind, so a recycled row never keeps the previous record's state.
        Wz item = getItem(position);
        ((TextView) holder.getView(R.id.addr)).setText(item.area);
        ((TextView) holder.getView(R.id.desc)).setText(item.act);
        ((TextView) holder.getView(R.id.scoreCut)).setText(Html.fromHtml(String.format(getContext().getString(R.string.scoreCut),item.fen)));
        ((TextView) holder.getView(R.id.fine)).setText(Html.fromHtml(String.format(getContext().getString(R.string.fine),item.money)));
        ((TextView) holder.getView(R.id.date)).setText(item.date);
        ((Button) holder.getView(R.id.handleStat)).setVisibility(item.handled()?View.GONE:View.VISIBLE);

    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_wz;
    }
}
