/*
 * List adapter for choosing which bank card to withdraw to. Each row uses item_bc_extract_cash and
 * shows the bank logo, the bank name and the card number, with a check mark on the card flagged as
 * default.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.util.Glides;

/**
 * 选择提现银行卡
 */

public class BankCardExtractAdapter
        extends ArrayAdapter<BaseViewHolder, BankCardInfo> {

    public BankCardExtractAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row layout; its id doubles as the view type, and onGenerateViewHolder
        // inflates it.
        return R.layout.item_bc_extract_cash;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int itemViewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        BankCardInfo m = getItem(position);
        Glides.loadFormUrl(m.bank_img, (ImageView) holder.getView(R.id.logo));
        ((TextView)holder.getView(R.id.name)).setText(m.bank_name);
        ((TextView)holder.getView(R.id.number)).setText(m.bank_card_no);
        // checked
        CheckedTextView checked = (CheckedTextView) holder.getView(R.id.checkMark);
        // Only the value "1" marks the default card; any other value clears the mark, which also
        // resets a recycled row.
        checked.setChecked(m.is_default.equals("1"));
    }
}
