/*
 * Binds each CarData item into a row of the layout given to the constructor. The logo is loaded
 * through Glides, and six text views get the brand, car name, discount amount, price, discount
 * text and profit.
 */
package com.fennovel.carthings.carline.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.CarData;
import com.fennovel.carthings.util.Glides;

public class CarAdapter extends BaseQuickAdapter<CarData,BaseViewHolder> {
    public CarAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, CarData item) {
        // The row layout must contain all seven ids looked up here, because getView and setText
        // find them inside the row view.
        ImageView imageView = helper.getView(R.id.iv_car_logo);
        Glides.loadFormUrl(item.getLogo(),imageView);
        helper.setText(R.id.tv_car_brand_name,item.getBrand_name());
        helper.setText(R.id.tv_car_name,item.getCar_name());
        helper.setText(R.id.tv_car_price_discount,item.getDiscount_money());
        helper.setText(R.id.tv_car_price,item.getPrice());
        helper.setText(R.id.tv_discount,item.getDiscount_text());
        helper.setText(R.id.tv_car_benefit,item.getProfit());
    }
}
