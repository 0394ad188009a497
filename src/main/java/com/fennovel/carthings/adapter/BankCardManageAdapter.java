/*
 * List adapter for the bank card management screen. Each item_bc_manage row shows the logo, bank
 * name, card number, card type text and branch name. A check box marks the default card and labels
 * it.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.util.Glides;

/**
 * 银行卡管理
 */

public class BankCardManageAdapter
        extends ArrayAdapter<BaseViewHolder, BankCardInfo> {

    public BankCardManageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_bc_manage;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int itemViewType) {
        // The view type passed in is the item_bc_manage layout id returned by getItemViewType.
        return new BaseViewHolder(getLayoutInflater().inflate(itemViewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        BankCardInfo m = getItem(position);
        Glides.loadFormUrl(m.bank_img, (ImageView) holder.getView(R.id.logo));
        ((TextView)holder.getView(R.id.bcName)).setText(m.bank_name);
        ((TextView)holder.getView(R.id.bcNum)).setText(m.bank_card_no);
        ((TextView)holder.getView(R.id.bcType)).setText(BankCardInfo.getBcTypeStr(m.bank_type));
        ((TextView)holder.getView(R.id.bcFork)).setText(m.open_bank_name);

        // 当前银行卡是否是默认
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkMark);
        // Only "1" counts as default.
        boolean isDefault = m.is_default.equals("1");
        checkBox.setChecked(isDefault);
        // Non-default rows get an empty label, so a recycled row never keeps the default text of a
        // previous card.
        checkBox.setText(isDefault ? getContext().getString(R.string.bc_type_default) : "");
    }
}
