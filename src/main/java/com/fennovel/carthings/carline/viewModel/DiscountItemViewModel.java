/*
 * Item view model for one discount entry, whose click command routes on the entry's numeric value:
 * 0 opens the car line list screen with an empty bundle, and 1 opens a container hosting the group
 * buy fragment with the entry attached.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.ui.activity.CarLineActivity;
import com.fennovel.carthings.carline.ui.fragment.GroupBuyFragment;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class DiscountItemViewModel extends TitleBaseViewModel {
    /**
     * Bound entry. getValue() picks the click target, and the whole object is put into the bundle
     * under "entity" for the group buy case.
     */
    public DiscountListData data;

    public DiscountItemViewModel(@NonNull Context context, DiscountListData data) {
        super(context);
        this.data=data;
    }

    //item点击事件
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle =new Bundle();
            // Any value other than 0 or 1 matches neither branch, so the click does nothing.
            if (data.getValue()==0){
                startActivity(CarLineActivity.CarLineListActivity.class,bundle);
                Log.i("---",""+ AppManager.get().hasLogin());
            }else if (data.getValue()==1){
                bundle.putParcelable("entity",data);
                startContainerActivity(GroupBuyFragment.class.getCanonicalName(),bundle);
            }

        }
    });
}
