/*
 * Shows Contact entries in a RecyclerView, one item_contact row each. The urgent_relationship
 * field goes into a DotView, and urgent_name and urgent_mobile go into text views. As in the other
 * list adapters here, the layout id from getItemViewType is the view type that
 * onGenerateViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.ui.widget.DotView;

public class ContactListAdapter extends ArrayAdapter<BaseViewHolder, Contact> {

    public ContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_contact;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final Contact c = getItem(position);
        DotView relationship = holder.getView(R.id.rel);
        // DotView takes its text through setTxt, not setText.
        relationship.setTxt(c.urgent_relationship);
        TextView name = holder.getView(R.id.name);
        name.setText(c.urgent_name);
        TextView mobile = holder.getView(R.id.phone);
        mobile.setText(c.urgent_mobile);
    }
}
