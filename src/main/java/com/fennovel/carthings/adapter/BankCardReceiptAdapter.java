/*
 * List adapter for the receiving bank cards. Each item_bc_receipt row shows the bank icon and card
 * number, and a dot whose selected state follows the item's selected flag.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.util.Glides;

/**
 * 收款银行卡
 */

public class BankCardReceiptAdapter
        extends ArrayAdapter<BaseViewHolder, BankCardInfo> {

    public BankCardReceiptAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_bc_receipt;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int itemViewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        BankCardInfo m = getItem(position);
        // The logo goes into the view with id icon here, not logo as in the other bank card
        // adapters.
        Glides.loadFormUrl(m.bank_img, (ImageView) holder.getView(R.id.icon));
        ((TextView)holder.getView(R.id.bcNum)).setText(m.bank_card_no);
        // The dot is set on every bind, so a reused row reflects the current item's selection and
        // not a previous one.
        holder.getView(R.id.dot).setSelected(m.selected);
    }
}
