/*
 * Binds payment channel records to item_pay_channel rows in a RecyclerView list. getItemViewType
 * returns that layout id, and onGenerateViewHolder inflates whatever id it receives as the view
 * type, so the two must stay in step.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.util.Strings;

public class PayChannelAdapter extends ArrayAdapter<BaseViewHolder, MerchantsModule.PayChannel> {

    public PayChannelAdapter(Context context) {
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
        final MerchantsModule.PayChannel channel = getItem(position);
        final TextView nameView = (TextView) holder.getView(R.id.channelName);
        nameView.setText(channel.channel_name);

        final TextView stat = (TextView) holder.getView(R.id.state);
        stat.setText(channel.channel_status);

        final TextView tag1 = (TextView) holder.getView(R.id.tag1);
        tag1.setText(channel.pay_type);

        final TextView quotaView = (TextView) holder.getView(R.id.quota);
        // The quota string is formatted with the minimum and maximum trade amounts as its two
        // arguments, in that order.
        quotaView.setText(getContext().getString(R.string.quota, channel.min_trade,
                channel.max_trade));

        final TextView rateView = (TextView) holder.getView(R.id.rate);
        // Rate and trade time are each inserted into their own format string.
        rateView.setText(getContext().getString(R.string.rate, channel.rate));

        final TextView timeView = (TextView) holder.getView(R.id.time);
        timeView.setText(getContext().getString(R.string.trade_time, channel.time));

        final TextView hintView = (TextView) holder.getView(R.id.hint);
        hintView.setText(channel.remark);

        // The recommended mark shows only when is_recomm is exactly the string "1"; any other
        // value hides it.
        boolean isRecoMark = channel.is_recomm.equals("1");
        holder.getView(R.id.recoMark).setVisibility(isRecoMark ? View.VISIBLE : View.GONE);

        final TextView tag3 = (TextView) holder.getView(R.id.tag3);
        String feature = channel.feature;
        // Both branches set visibility because rows are reused and may still carry the previous
        // channel's state. Without the else branch, a channel with no feature could keep showing
        // an old tag.
        if (!Strings.isNullOrEmpty(feature)) {
            tag3.setText(feature);
            tag3.setVisibility(View.VISIBLE);
        } else {
            tag3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_pay_channel;
    }
}
