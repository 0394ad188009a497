package com.fennovel.carthings.carline.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.PriceData;

/**
 * Shows price-range options as rows whose only content is the item's name in tv_price.
 */
public class PriceAdapter extends BaseQuickAdapter<PriceData,BaseViewHolder> {
    public PriceAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, PriceData item) {
        helper.setText(R.id.tv_price,item.getName());
    }
    /**
     * The override only delegates to the base class, so click handling is unchanged.
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
