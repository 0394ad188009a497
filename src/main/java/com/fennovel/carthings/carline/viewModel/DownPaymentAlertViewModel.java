/*
 * View model for the brand picker popup: it exposes a title and a RecyclerView item binding that
 * renders each BrandItemViewModel through item_brand, and DownPaymentViewModel builds it with its
 * own brand list.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.BrandListData;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DownPaymentAlertViewModel extends TitleBaseViewModel
{
    /**
     * The initial text is replaced in both constructors.
     */
    public ObservableField<String> titleText = new ObservableField<>("123");
    public List<BrandListData> list = new ArrayList<>();
    //给RecyclerView添加ObservableList
    public ItemBinding<BrandItemViewModel> brandItemBinding = ItemBinding.of(BR.brandItem, R.layout.item_brand);
    public List<BrandItemViewModel> brandDataList = new ObservableArrayList<>();
    public DownPaymentAlertViewModel(@NonNull Context context)
    {
        super(context);
        titleText.set("我是布局啊！！！");
    }

    public DownPaymentAlertViewModel(@NonNull Context context,List<BrandItemViewModel> data)
    {
        super(context);
        titleText.set("我是布局啊！！！-data");
        // Assigns the caller's list reference instead of copying it, so rows the owner later adds
        // or clears show up here too.
        this.brandDataList = data;
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
