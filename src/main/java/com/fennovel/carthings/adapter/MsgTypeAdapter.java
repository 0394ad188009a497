/*
 * Lists message categories with an icon, title, summary, time and an unread dot that is hidden
 * once the message reports itself read.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.util.Glides;

public class MsgTypeAdapter extends ArrayAdapter<BaseViewHolder, Msg> {
    public MsgTypeAdapter(Context context) {
        super(context);
    }

    @Override public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is the item_msg_type layout id from getItemViewType, inflated as the row
        // layout.
        return new BaseViewHolder(getLayoutInflater()
                .inflate(viewType, parent, false)) {};
    }

    @Override public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        Msg msg = getItem(position);
        Glides.loadFormUrl(msg.icon_img, (ImageView) holder.getView(R.id.icon));
        ((TextView) holder.getView(R.id.type)).setText(msg.title);
        ((TextView) holder.getView(R.id.msg)).setText(msg.introduction);
        ((TextView) holder.getView(R.id.date)).setText(msg.create_time);
        // Visibility is set both ways on each bind, so a recycled row does not keep a dot from a
        // previous item.
        holder.getView(R.id.dot).setVisibility(msg.read() ? View.GONE : View.VISIBLE);
    }

    @Override public int getItemViewType(int position) {
        return R.layout.item_msg_type;
    }
}
