/*
 * Item view model that holds one discount range for a bound row; its own click command has an
 * empty body.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fennovel.carthings.carline.model.DiscountRangeData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class DiscountRangeItemViewModel extends TitleBaseViewModel {

    public DiscountRangeItemViewModel(@NonNull Context context, DiscountRangeData data) {
        super(context);
        this.data=data;
    }

    /**
     * DownPaymentViewModel reads getValue() and getName() from this field on instances it receives
     * under DISCOUNT_RANGE.
     */
    public DiscountRangeData data;


    //item点击事件
    public BindingCommand onclick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }

    });

}
