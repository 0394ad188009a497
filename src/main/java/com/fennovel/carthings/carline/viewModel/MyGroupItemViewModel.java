/*
 * Turns one group-buy record into a bindable item. The constructor wraps each person in the record
 * in its own item view model for a nested list, and a command copies the record's group number to
 * the clipboard. Data binding reads itemBinding and dataList and renders every entry of dataList
 * with the item_group_person_info layout.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.ObservableArrayList;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.MyGroupBuyCarData;
import com.fennovel.carthings.util.Msgs;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MyGroupItemViewModel extends BaseViewModel {


    public int lint_tag = 8;
    /**
     * Each child model is bound to the layout's BR.GroupPersonInfo variable.
     */
    public ItemBinding<GroupPersonInfoViewItemModel> itemBinding = ItemBinding.of(BR.GroupPersonInfo, R.layout.item_group_person_info);
    public List<GroupPersonInfoViewItemModel> dataList = new ObservableArrayList<>();
    public MyGroupBuyCarData data;

    /**
     * data and its people_arr must be non-null. An empty people_arr leaves dataList empty, and two
     * people yield two children in list order.
     */
    public MyGroupItemViewModel(Context context,MyGroupBuyCarData data) {
        super(context);
        this.data = data;
        for(int i = 0;i < data.people_arr.size();i++) {
            dataList.add(new GroupPersonInfoViewItemModel(context,data.people_arr.get(i)));
        }
    }

    /**
     * Reads data when clicked, not when built. It puts group_num on the primary clip as plain text
     * labelled "group_num", replacing what was there, then shows a short toast.
     */
    public BindingCommand pasteOnclik = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String group_num = data.group_num;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("group_num", group_num);
            cm.setPrimaryClip(mClipData);
            Msgs.shortToast(context, "复制成功");
        }

    });

}
