/*
 * Backs the "my group buy" screen by loading the signed-in user's group purchases with the current
 * token. Each response replaces dataList, and the empty state follows the response size. page is
 * sent with every request, but only refresh writes it, setting it to 1, so every request asks for
 * page 1.
 */
package com.fennovel.carthings.carline.viewModel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.MyGroupBuyCarData;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MyGroupBuyViewModel extends TitleBaseViewModel {

    /**
     * Holds a View visibility constant; it starts at GONE and is set from each response.
     */
    public ObservableInt isempty  = new ObservableInt(View.GONE);//数据空状态标志,默认不为空状态
    private int page = 1;//请求页数
    //给RecyclerView添加ObservableList
    public ItemBinding<MyGroupItemViewModel> itemBinding = ItemBinding.of(BR.MyGroupBuyitem,R.layout.item_my_group);
    //给RecyclerView添加ObservableList
    public List<MyGroupItemViewModel> dataList = new ObservableArrayList<>();
    public MyGroupBuyViewModel(@NonNull Context context)
    {
        super(context);
    }
    public UIChangeObservable uc = new UIChangeObservable();
    //下拉刷新
    public BindingCommand onRefreshCommand = new BindingCommand(() -> {
        page = 1;
        uc.isFinishRefreshing.set(!uc.isFinishRefreshing.get());
        getDataList();
    });
    @Override
    public void onCreate() {
        super.onCreate();
        titleViewModel.titleText.set("我的拼团");
        getDataList();
    }
    private void getDataList() {
        map.put("page",page);
        // The token is read at each request, so a refresh sends whatever token is current.
        map.put("token", AppManager.get().getToken());
        Rxs.applyBase(AppManager.get().getService().get_me_group_purchase_list(map)).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<MyGroupBuyCarData>>() {
                    @Override
                    public void onEcho(AppEcho<List<MyGroupBuyCarData>> echo) {
                        // Cleared before the size check, so an empty response also removes old
                        // rows.
                        dataList.clear();
                        if (echo.data().size() == 0){
                            isempty.set(android.view.View.VISIBLE);
                        }else {
                            isempty.set(android.view.View.GONE);
                            for (int i = 0; i < echo.data().size(); i++) {
                                dataList.add(new MyGroupItemViewModel(context,echo.data().get(i)));
                            }
                        }

                    }
                }));
    }

    //UI关联对象
    public class UIChangeObservable{
        public ObservableBoolean isFinishRefreshing = new ObservableBoolean(false); //下拉刷新完成
    }

}
