/*
 * Adapter for branch bank search results. Each item_search_fork_bank row shows only the item's
 * bank_name.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankCardInfo;

/**
 * 搜索支行Adapter
 */

public class BankSearchAdapter
        extends ArrayAdapter<BaseViewHolder, BankCardInfo> {

    public BankSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_search_fork_bank;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int itemViewType) {
        // The view type is the single layout id from getItemViewType.
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        BankCardInfo m = getItem(position);
        ((TextView)holder.getView(R.id.content)).setText(m.bank_name);
    }
}
