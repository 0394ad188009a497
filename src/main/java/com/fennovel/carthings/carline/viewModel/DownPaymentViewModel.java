/*
 * Drives the discounted car list screen with brand and discount filters. onCreate loads cars with
 * both ids at 0 and fetches the brand and discount option lists, and each response rebuilds its
 * observable list for the bound views. Picks arrive on the Messenger bus under DISCOUNT_RANGE or
 * BRAND, update the stored id and label, clear the matching dialog flag and refetch cars with both
 * current ids. The discount button also shows a PopupWindow whose content view model shares
 * brandDataList.
 */
package com.fennovel.carthings.carline.viewModel;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.BrandListData;
import com.fennovel.carthings.carline.model.CarDetailInfoData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.databinding.ViewAlertBrandBinding;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DownPaymentViewModel extends TitleBaseViewModel {
    /**
     * Labels and ids change together, one pair per bus message; the ids start at 0, the same
     * values onCreate sends in its first getData call.
     */
    public ObservableField<String> brand_text = new ObservableField<>("不限品牌");
    public ObservableField<String> discount_text = new ObservableField<>("不限折扣");
    public ObservableField<Integer> discount_id = new ObservableField<>(0);
    public ObservableField<Integer> brand_id = new ObservableField<>(0);
    /**
     * Each ItemCarViewModel is bound to the carItem variable of item_car_info.
     */
    public ItemBinding<ItemCarViewModel> itemBinding = ItemBinding.of(BR.carItem,R.layout.item_car_info);
    public List<ItemCarViewModel> dataList = new ObservableArrayList<>();
    public List<BrandItemViewModel> brandDataList = new ObservableArrayList<>();
    public List<DiscountRangeItemViewModel> discountDataList = new ObservableArrayList<>();
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Starts true and is recomputed from the size of every car list response.
     */
    public ObservableBoolean isEmpty  = new ObservableBoolean(true);

    public DownPaymentViewModel(@NonNull Context context)
    {
        super(context);
    }

    public BindingCommand  brandDialogOnclick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only raises the flag; a BRAND message sets it back to false.
            uc.showBrandDialogObservable.set(true);
        }
    });

    public BindingCommand  discountDialogOnclick = new BindingCommand(new BindingAction() {//显示自定义的弹窗界面
        @Override
        public void call() {
            uc.showDiscountDialogObservable.set(true);

            // Flips the brand flag instead of setting it, so repeated taps alternate its value,
            // and then builds and shows the popup.
            uc.showBrandDialogObservable.set(!uc.showBrandDialogObservable.get());
            showCustomizeDialog();
        }
    });

    //UI关联对象
    public class UIChangeObservable{
        public ObservableBoolean showBrandDialogObservable = new ObservableBoolean(false);
        public ObservableBoolean showDiscountDialogObservable = new ObservableBoolean(false);
    }

    /**
     * A new PopupWindow and view binding are built on every call, so each tap creates a fresh
     * popup.
     */
    private void showCustomizeDialog() {
        Msgs.shortToast(context,"hello");
        PopupWindow mPop = new PopupWindow();
            View inflate = LayoutInflater.from(context).inflate(R.layout.view_alert_brand, null);
            ViewAlertBrandBinding binding = DataBindingUtil.bind(inflate);
            // Passing brandDataList shares the live list, so brands that arrive after the popup
            // opens still appear in it.
            DownPaymentAlertViewModel viewModel = new DownPaymentAlertViewModel(context,brandDataList);
            binding.setVariable(BR.alert,viewModel);

            mPop.setContentView(inflate);
            mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setTouchable(true);
            mPop.setFocusable(true);
            mPop.setOutsideTouchable(true);
            // A background drawable is needed for outside touches to dismiss the popup on older
            // platform levels.
            mPop.setBackgroundDrawable(new BitmapDrawable());
            // showAsDropDown with a gravity argument needs API 19. Below that level the popup is
            // built but never shown. It drops down under the screen's discount filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // context must be the Activity whose layout holds tv_discount, or the cast or the
                // anchor lookup fails.
                mPop.showAsDropDown(((Activity) context).findViewById(R.id.tv_discount), 0, 0, Gravity.TOP);
            }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three requests start together and finish in any order, each filling its own list.
        titleViewModel.titleText.set("车辆列表");
        getData(0,0);
        getBrandList();
        getDiscountList();
    }

    private void getData(int brand_id,int discount) {
        // Both keys are rewritten on every call; after picking brand 5 and then discount 3, the
        // request carries brand_id=5 and discount=3.
        getMap().put("brand_id", brand_id);
        getMap().put("discount", discount);
        Rxs.applyBase(AppManager.get().getService().getDiscountCarlist(getMap())).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<CarDetailInfoData>>() {
                    @Override
                    public void onEcho(AppEcho<List<CarDetailInfoData>> echo) {
                        super.onEcho(echo);
                        echo.code();
                        List<CarDetailInfoData> data = echo.data();
                        // An empty response sets isEmpty and still clears dataList below, so old
                        // rows disappear.
                        if (data.size() == 0){
                            isEmpty.set(true);
                        }else isEmpty.set(false);
                        dataList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            dataList.add(new ItemCarViewModel(context,data.get(i)));
                        }
                    }
                }));
    }

    private void getDiscountList() {

        Rxs.applyBase(AppManager.get().getService().getDiscountRangelist()).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<DiscountRangeData>>() {
                    @Override
                    public void onEcho(AppEcho<List<DiscountRangeData>> echo) {
                        List<DiscountRangeData> data = echo.data();
                        // Cleared before rebuilding, so a repeated fetch never duplicates ranges.
                        discountDataList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            discountDataList.add(new DiscountRangeItemViewModel(context,data.get(i)));
                        }
                    }
                }));
    }

    private void getBrandList() {
        Map<String, String> params = new HashMap<>();
        // Both parameters are sent as the string "1".
        params.put("type", "1");
        params.put("isAll", "1");
        Rxs.applyBase(AppManager.get().getService().getBranList(params)).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<BrandListData>>() {
                    @Override
                    public void onEcho(AppEcho<List<BrandListData>> echo) {
                        List<BrandListData> data = echo.data();
                        brandDataList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            // Two view models are added for each brand, with 2 and then 1 as the
                            // third argument, so 3 brands yield 6 rows in that order.
                            brandDataList.add(new BrandItemViewModel(context,data.get(i),2));
                            brandDataList.add(new BrandItemViewModel(context,data.get(i),1));
                        }
                    }
                }));
    }

    /**
     * Bus keys shared by the senders and by registerRxBus; both sides must use the same string.
     */
    public static String  DISCOUNT_RANGE = "discount_range";
    public static String  BRAND ="BRAND";


    @Override
    public void registerRxBus() {
        super.registerRxBus();
        Messenger.getDefault().register(context,DISCOUNT_RANGE, DiscountRangeItemViewModel.class, new BindingConsumer<DiscountRangeItemViewModel>() {
            @Override
            public void call(DiscountRangeItemViewModel item_range) {
                uc.showDiscountDialogObservable.set(false);
                // The brand id already stored is kept, so the refetch applies both filters.
                discount_id.set(item_range.data.getValue());
                discount_text.set(item_range.data.getName());
                getData(brand_id.get(),discount_id.get());
            }
        });
        Messenger.getDefault().register(context,BRAND, BrandItemViewModel.class, new BindingConsumer<BrandItemViewModel>() {
            @Override
            public void call(BrandItemViewModel item_range) {
                uc.showBrandDialogObservable.set(false);
                brand_id.set(item_range.data.getBrand_id());
                brand_text.set(item_range.data.getName());
                // After picking brand 7 while discount 2 is stored, this becomes getData(7, 2).
                getData(brand_id.get(),discount_id.get());
            }
        });
    }
}
