/*
 * Row view model for one car in the discounted list; a click writes the car's brand name, id and
 * dis into the inherited bundle as strings and opens CarDetailInfoActivity.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fennovel.carthings.carline.model.CarDetailInfoData;
import com.fennovel.carthings.carline.ui.activity.CarDetailInfoActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemCarViewModel extends TitleBaseViewModel {

    /**
     * Leaves data null, and onClick reads data.
     */
    public ItemCarViewModel(@NonNull Context context) {
        super(context);
    }

    public ItemCarViewModel(@NonNull Context context,CarDetailInfoData data) {
        super(context);
        this.data = data;
    }

    //item点击事件
    public BindingCommand onClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mBundle.putString("name",data.getBrand_name());
            // Numbers are turned into strings by concatenation, so id 12 becomes "12".
            mBundle.putString("car_id",data.getId()+"");
            mBundle.putString("dis",data.getDis()+"");
            startActivity(CarDetailInfoActivity.class,mBundle);
        }
    });

    public CarDetailInfoData data;
}
