package com.fennovel.carthings.carline.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.DiscountRangeData;

/**
 * Shows discount-range options as rows whose only content is the item's name in tv_price.
 */
public class DiscountAdapter extends BaseQuickAdapter<DiscountRangeData,BaseViewHolder> {

    public DiscountAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, DiscountRangeData item) {
        // No click state or selection is shown here; any selection handling depends on the
        // listener set from outside.
        helper.setText(R.id.tv_price,item.getName());

    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
