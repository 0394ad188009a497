/*
 * Lists messages as rows with a title, summary and creation time, and LoadingMoreAdapter adds the
 * pagination footer after them.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Msg;

public class MsgAdapter extends LoadingMoreAdapter<BaseViewHolder, Msg> {
    public MsgAdapter(Context context) {
        super(context);
    }

    @Override public int getBodyViewType(int position, int subPosition) {
        return R.layout.item_msg_2;
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int type) {
        // The type argument is the item_msg_2 layout id returned by getBodyViewType.
        return new BaseViewHolder(getLayoutInflater()
                .inflate(type, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int subPosition) {
        // The title view shows the message's type field, while the summary comes from
        // introduction.
        Msg data = getItem(position);
        ((TextView) holder.getView(R.id.title)).setText(data.type);
        ((TextView) holder.getView(R.id.content)).setText(data.introduction);
        ((TextView) holder.getView(R.id.date)).setText(data.create_time);
    }
}
