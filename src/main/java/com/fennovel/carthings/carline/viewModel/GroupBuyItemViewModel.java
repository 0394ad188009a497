/*
 * Row view model for one group buy car; a click puts the car into the inherited mBundle under
 * "data" and opens GroupBuyCarInfoActivity.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fennovel.carthings.carline.model.GroupBuyCarData;
import com.fennovel.carthings.carline.ui.activity.GroupBuyCarInfoActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class GroupBuyItemViewModel extends TitleBaseViewModel {
    public int lint_tag = 17;
    public GroupBuyCarData data;

    //item点击事件
    public BindingCommand onclik = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Putting under the same key replaces any earlier "data" entry in the bundle.
            mBundle.putParcelable("data",data);
            startActivity(GroupBuyCarInfoActivity.class,mBundle);
        }
    });

    public GroupBuyItemViewModel(@NonNull Context context, GroupBuyCarData data) {
        super(context);
        this.data = data;
    }
}
