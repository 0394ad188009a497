/*
 * Backs the car home screen. onCreate sets the title and starts four separate requests: banner,
 * discounts, price ranges and brands. Each request is wrapped by Rxs.applyBase and subscribed on
 * the io scheduler. The banner reply goes straight into the bound Banner view. Each of the other
 * replies replaces the contents of an observable list that a recycler layout shows through its
 * ItemBinding. BRAND_TYPE holds the chosen brand tab. It is copied into every brand item when a
 * reply arrives, which fixes where a tap on that brand leads.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.BannerData;
import com.fennovel.carthings.carline.model.BrandListData;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;
import com.fennovel.carthings.carline.utils.BannerImageLoader;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Rxs;
import com.youth.banner.Banner;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CarLineHomeViewModel extends TitleBaseViewModel {
    public String data = "123";
    private Banner banner ;
    //默认品牌列表类型
    private int BRAND_TYPE = 0;
    /**
     * Binds each discount item to the discountItem variable of item_discount. The two bindings
     * below do the same for brands and price ranges.
     */
    public ItemBinding<DiscountItemViewModel> itemBinding = ItemBinding.of(BR.discountItem, R.layout.item_discount);
    /**
     * These lists are ObservableArrayList, so clearing and refilling them is enough to update the
     * bound views.
     */
    public List<DiscountItemViewModel> dataList = new ObservableArrayList<>();
    //汽车品牌
    public ItemBinding<BrandItemViewModel> brandItemBinding = ItemBinding.of(BR.brandItem, R.layout.item_brand);
    public List<BrandItemViewModel> brandDataList = new ObservableArrayList<>();
    //价格分布
    public ItemBinding<PriceItemViewModel> priceItemBinding = ItemBinding.of(BR.priceItem, R.layout.item_price_range);
    public List<PriceItemViewModel> priceDataList = new ObservableArrayList<>();
    /**
     * The bound Banner view is handed over here. getBanner's reply calls this field directly, so
     * the view has to be bound before that reply arrives.
     */
    public BindingCommand<Banner> bannerView = new BindingCommand<Banner>(new BindingConsumer<Banner>() {
        @Override
        public void call(Banner banner) {
            CarLineHomeViewModel.this.banner  = banner;

        }
    });

    /**
     * Refresh repeats the onCreate loads. The brand list is requested as type 0, and BRAND_TYPE is
     * set to 0 to match.
     */
    public BindingCommand onfresh = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            getBanner();
            getDiscountList();
            getPriceRangeData();
            BRAND_TYPE = 0;
            getBrandList(0);
        }
    });

    /**
     * The tab index is used twice: it is sent as the request type and kept in BRAND_TYPE for the
     * items. BRAND_TYPE is read when the reply arrives, not when the request is sent.
     */
    public BindingCommand tabclick = new BindingCommand(new BindingConsumer<Integer>() {
        @Override
        public void call(Integer integer) {
            BRAND_TYPE= integer;
            getBrandList(integer);
        }
    });
    /**
     * Opens the full brand list with no bundle.
     */
    public BindingCommand selectAllBrandCar = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SelectCarBrandModuleActivity.CarBrandListActivity.class);
        }
    });

    public CarLineHomeViewModel(Context context) {
        super(context);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleViewModel.titleText.set("玩赚好车");
        getBanner();
        getDiscountList();
        getPriceRangeData();
        getBrandList(0);
    }

    /**
     * Clears the list before refilling it, so a refresh replaces the rows instead of adding
     * copies.
     */
    private void getDiscountList() {
        Rxs.applyBase(AppManager.get().getService().getDiscountList()).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<DiscountListData>>(new NetCallback.SimpleNetCallback<List<DiscountListData>>() {
            @Override
            public void onEcho(AppEcho<List<DiscountListData>> data) {
              List<DiscountListData> discountListData =   data.data();
              dataList.clear();
              for(int i = 0; i<discountListData.size();i++){
                  dataList.add(new DiscountItemViewModel(context, discountListData.get(i)));
              }
            }
        }));
    }
    /**
     * Each reply sets a new image loader and the new image list, then restarts the banner.
     */
    private void getBanner() {
        Rxs.applyBase(AppManager.get().getService().getBanner()).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<BannerData>>(new NetCallback.SimpleNetCallback<List<BannerData>>() {
            @Override
            public void onEcho(AppEcho<List<BannerData>> data) {
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(data.data());
                banner.start();
            }
        }));
    }
    /**
     * Clears and then rebuilds the price-range rows on every reply, the same way the discount list
     * does.
     */
    private void getPriceRangeData() {
        Rxs.applyBase(AppManager.get().getService().getPriceRangeList()).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<PriceData>>(new NetCallback.SimpleNetCallback<List<PriceData>>() {
            @Override
            public void onEcho(AppEcho<List<PriceData>> data) {
                priceDataList.clear();
                List<PriceData> priceData =   data.data();
                for(int i = 0; i<priceData.size();i++){
                    priceDataList.add(new PriceItemViewModel(context, priceData.get(i)));
                }
            }
        }));
    }
    /**
     * Sends both parameters as strings. For example, type 1 gives {"type":"1","isAll":"0"}, and
     * isAll is always "0".
     */
    private void getBrandList(int type) {
        Map<String,String> map = new HashMap<>();
        map.put("type",type+"");
        map.put("isAll",0+"");
        Rxs.applyBase(AppManager.get().getService().getBranList(map)).subscribeOn(Schedulers.io()).subscribeWith(new NetObserver<List<BrandListData>>(new NetCallback.SimpleNetCallback<List<BrandListData>>() {
            @Override
            public void onEcho(AppEcho<List<BrandListData>> data) {
                List<BrandListData> brandData =   data.data();
                brandDataList.clear();
                for(int i = 0; i<brandData.size();i++){
                    // Each item takes the BRAND_TYPE value held when the reply arrives.
                    brandDataList.add(new BrandItemViewModel(context, brandData.get(i), BRAND_TYPE));
                }
            }
        }));
    }
}
