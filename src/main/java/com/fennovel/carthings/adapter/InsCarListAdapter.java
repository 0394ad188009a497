/*
 * Lists insured cars in a paging LoadingMoreAdapter: each body row shows a logo loaded from a URL,
 * the car's carNum text and the insurance company name. The body view type is the layout resource
 * id, and onCreateBodyViewHolder inflates whatever id it gets, so every row uses the car insurance
 * layout.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.util.Glides;

public class InsCarListAdapter extends LoadingMoreAdapter<BaseViewHolder,
        Common.Car> {

    public InsCarListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position,
                                        int viewType) {
        Common.Car car = getItem(position);
        ImageView logo = (ImageView) holder.getView(R.id.logo);
        Glides.loadFormUrl(car.logo, logo);
        TextView carNum = (TextView) holder.getView(R.id.carNum);
        carNum.setText(car.carNum);
        TextView insCom = (TextView) holder.getView(R.id.insCom);
        insCom.setText(car.insComName);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_car_insurance;
    }
}
