/*
 * Lists the cars for one discount campaign. onCreate puts the campaign's name in the title bar and
 * requests its cars with brand_id 0 and the campaign's value as "discount". Each car returned
 * becomes a DiscountActiveItemViewModel that is appended to itemDatas, which is shown through
 * item_car_discount. The only constructor takes the campaign entry, so data is set before onCreate
 * reads it.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.CarDetailInfoData;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 活动车列表
 */
public class DiscountActiveCarViewModel extends TitleBaseViewModel {
    public ObservableList<DiscountActiveItemViewModel> itemDatas = new ObservableArrayList<>();
    /**
     * Binds each row to the discountActiveItem variable of item_car_discount.
     */
    public ItemBinding<DiscountActiveItemViewModel> itemBind = ItemBinding.of(BR.discountActiveItem, R.layout.item_car_discount);
    /**
     * A single final adapter instance for the layout's recycler binding.
     */
    public final BindingRecyclerViewAdapter<DiscountActiveItemViewModel> adapter = new BindingRecyclerViewAdapter<>();
    public DiscountListData data;
    /**
     * Opens the full brand list with no bundle.
     */
    public BindingCommand selectAllBrandCar = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SelectCarBrandModuleActivity.CarBrandListActivity.class);
        }
    });

    public DiscountActiveCarViewModel(Context context, DiscountListData data) {
        super(context);
        this.data = data;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // data must be non-null here, since both the title and the request parameters come from
        // it.
        titleViewModel.titleText.set(data.getName());
        getDiscountCarList();
    }

    private void getDiscountCarList() {
        // The parameter map from getMap() gets brand_id 0 and the campaign's value before the
        // request is built.
        getMap().put("brand_id",0);
        getMap().put("discount",data.getValue());
        Rxs.applyBase(AppManager.get().getService().getDiscountCarlist(  getMap())).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<CarDetailInfoData>>(new NetCallback.SimpleNetCallback<List<CarDetailInfoData>>() {
            @Override
            public void onEcho(AppEcho<List<CarDetailInfoData>> data) {
                List<CarDetailInfoData> detailInfoData =   data.data();
                // Rows are added to whatever itemDatas already holds; the list is never cleared in
                // this class.
                for(int i = 0; i<detailInfoData.size();i++){
                    itemDatas.add(new DiscountActiveItemViewModel(context, detailInfoData.get(i)));
                }
            }
        }));
    }
}
