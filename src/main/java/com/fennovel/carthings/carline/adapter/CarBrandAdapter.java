package com.fennovel.carthings.carline.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.util.Glides;

import java.util.List;

/**
 * Shows car brands as rows, each with a logo image and a name. The three constructors let callers
 * pass a layout id, an initial list, or both.
 */
public class CarBrandAdapter extends BaseQuickAdapter<CarBrandBean,BaseViewHolder> {

    public CarBrandAdapter(int layoutResId, @Nullable List<CarBrandBean> data) {
        super(layoutResId, data);
    }

    public CarBrandAdapter(@Nullable List<CarBrandBean> data) {
        super( data);
    }

    public CarBrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandBean item) {
        // The image and text ids are the same ones CarSeriesAdapter uses; this adapter fills the
        // image, while that one hides it.
        ImageView imageView = helper.getView(R.id.iv_car_serise);

        Glides.loadFormUrl(item.getLogo(),imageView);
        helper.setText(R.id.tv_car_serise,item.getName());
    }
    /**
     * The override only delegates to the base class, so click handling is unchanged.
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
