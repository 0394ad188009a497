/*
 * Row model for one car entry. A tap on the row shows the brand name in a short toast. toCusom
 * opens WebOnlyActivity with a fixed web address passed under the "webRes" key.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.os.Bundle;

import com.fennovel.carthings.carline.model.CarDetailInfoData;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.util.Msgs;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CarListItemViewModel extends BaseViewModel {
    public CarDetailInfoData data;
    public BindingCommand onclick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Msgs.shortToast(context, data.getBrand_name());
        }
    });
    public BindingCommand toCusom = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A fresh Bundle is built on every click, so nothing carries over from the inherited
            // bundle. The fixed "webRes" address is the only entry.
            Bundle bundle1 = new Bundle();
            bundle1.putString("webRes","https://tb.53kf.com/code/client/YOUR_CLIENT_ID/6");
            startActivity(WebOnlyActivity.class,bundle1);
        }
    });

    /**
     * data is read by the click toast, so it must be non-null before a tap.
     */
    public CarListItemViewModel(Context context, CarDetailInfoData data) {
        super(context);
        this.data = data;
    }


}
