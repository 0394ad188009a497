/*
 * Row view model for one person in a group buy: people_type becomes View.VISIBLE when the person's
 * people_type is 1 and View.GONE for any other value, and bound views show or hide on it.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.fennovel.carthings.carline.model.MyGroupBuyCarData;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class GroupPersonInfoViewItemModel extends BaseViewModel {
    public MyGroupBuyCarData.PeopleArrBean data;
    public ObservableInt people_type = new ObservableInt(android.view.View.GONE);
    public GroupPersonInfoViewItemModel(@NonNull Context context, MyGroupBuyCarData.PeopleArrBean data) {
        super(context);
        this.data = data;
        if (data.people_type == 1){
            people_type.set(View.VISIBLE);
        }else people_type.set(View.GONE);
    }
}
