/*
 * Paged bill list built on LoadingMoreAdapter. Body rows all use item_bills and show each bill's
 * money, type and creat_time. Loading rows and any other non-body rows come from the base adapter.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;

/**
 * 账单Adapter
 */

public class BillsAdapter
        extends LoadingMoreAdapter<BaseViewHolder, MerchantsModule.BillsInfo> {

    public BillsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        // Every body row uses item_bills; the position and the viewType passed in are ignored.
        return R.layout.item_bills;
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(
            ViewGroup parent, int bizViewType) {
        // bizViewType is the layout id returned by getBodyViewType, inflated directly.
        return new BaseViewHolder(getLayoutInflater().inflate(bizViewType,
                parent,
                false)) {};
    }

    @Override
    public void onBindBodyViewHolder(
            BaseViewHolder holder, int position, int bizViewType) {
        // The three fields are written straight into text views without formatting.
        MerchantsModule.BillsInfo m = getItem(position);
        ((TextView)holder.getView(R.id.amount)).setText(m.money);
        ((TextView)holder.getView(R.id.type)).setText(m.type);
        ((TextView)holder.getView(R.id.date)).setText(m.creat_time);
    }
}
