/*
 * Lists bound cars with logo and plate number, plus a checkbox marking the default car, and gets
 * the pagination footer from LoadingMoreAdapter.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.util.Glides;

public class MyBoundCarAdapter extends LoadingMoreAdapter<BaseViewHolder, Common.Car> {
    public MyBoundCarAdapter(Context context) {
        super(context);
    }

    @Override public int getBodyViewType(int position, int subPosition) {
        return R.layout.item_car_bound;
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int type) {
        // The type is the item_car_bound layout id returned by getBodyViewType.
        return new BaseViewHolder(getLayoutInflater()
                .inflate(type, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int subPosition) {
        // The checkbox is set from isDefault on every bind, so a recycled row shows only the
        // current car's default flag.
        Common.Car car = getItem(position);
        Glides.loadFormUrl(car.logo, (ImageView) holder.getView(R.id.logo));
        ((TextView) holder.getView(R.id.carNum)).setText(car.carNum);
        ((CheckBox) holder.getView(R.id.checkMark)).setChecked(car.isDefault());
    }
}
