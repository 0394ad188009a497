/*
 * Lists the cars for one discount entry. onCreate sets the title from the entry's name. It then
 * requests cars with brand_id 0 and the entry's value as "discount", through the map that getMap()
 * returns. Each car in the reply becomes a CarListItemViewModel that is added to itemDatas, and
 * itemDatas is shown through item_car_data. onCreate reads data, which only the two-argument
 * constructor sets.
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

public class CarListViewModel extends TitleBaseViewModel {
    public ObservableList<CarListItemViewModel> itemDatas = new ObservableArrayList<>();
    /**
     * Binds each row to the carListItem variable of item_car_data.
     */
    public ItemBinding<CarListItemViewModel> itemBind = ItemBinding.of(BR.carListItem, R.layout.item_car_data);
    /**
     * A single final adapter instance for the layout's recycler binding.
     */
    public final BindingRecyclerViewAdapter<CarListItemViewModel> adapter = new BindingRecyclerViewAdapter<>();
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

    /**
     * Leaves data null, so data has to be assigned before onCreate, which calls data.getName().
     */
    public CarListViewModel(Context context) {
        super(context);
    }

    public CarListViewModel(Context context, DiscountListData data) {
        super(context);
        this.data = data;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleViewModel.titleText.set(data.getName());

        getCarList();
    }

    private void getCarList() {
        // brand_id is fixed at 0 here. The discount entry's value is the only filter that changes
        // from entry to entry.
        getMap().put("brand_id",0);
        getMap().put("discount",data.getValue());
        Rxs.applyBase(AppManager.get().getService().getDiscountCarlist(  getMap())).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<CarDetailInfoData>>(new NetCallback.SimpleNetCallback<List<CarDetailInfoData>>() {
            @Override
            public void onEcho(AppEcho<List<CarDetailInfoData>> data) {
                    List<CarDetailInfoData> detailInfoData =   data.data();
                    // Cars are appended without clearing first, so a second call to getCarList
                    // would add the same cars again.
                    for(int i = 0; i<detailInfoData.size();i++){
                        itemDatas.add(new CarListItemViewModel(context, detailInfoData.get(i)));
                    }
            }
        }));

    }
}
