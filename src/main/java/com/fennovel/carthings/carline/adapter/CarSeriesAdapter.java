package com.fennovel.carthings.carline.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.CarSeriesData;

/**
 * Lists car series as text-only rows, showing each item's full name in the row layout given to the
 * constructor.
 */
public class CarSeriesAdapter extends BaseQuickAdapter<CarSeriesData,BaseViewHolder> {
    public CarSeriesAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, CarSeriesData item) {
        // With false, setGone sets the logo view to GONE, so the row collapses to just the name
        // even though CarSeriesData carries a logo.
        helper.setGone(R.id.iv_car_serise, false);
        helper.setText(R.id.tv_car_serise,item.getFullname());
    }
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
