/*
 * Backs the group buy screen: a banner and a paged list of group buy cars with pull-to-refresh and
 * load-more. onCreate sets up the title bar, makes its right text open MyGroupBuyFragment, and
 * requests the banner and page 1. The page counter decides whether a response replaces or extends
 * dataList. The uc flags are flipped instead of set, because ObservableBoolean notifies only when
 * its value changes, so flipping makes every event reach observers.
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
import com.fennovel.carthings.carline.model.BannerData;
import com.fennovel.carthings.carline.model.GroupBuyCarListData;
import com.fennovel.carthings.carline.ui.fragment.MyGroupBuyFragment;
import com.fennovel.carthings.carline.utils.BannerImageLoader;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Rxs;
import com.youth.banner.Banner;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GroupBuyViewModel extends TitleBaseViewModel {
    public Banner banner;
    /**
     * Holds the body of the most recent list response.
     */
    public GroupBuyCarListData carListData;
    /**
     * Holds a View visibility constant rather than a boolean.
     */
    public ObservableInt isempty  = new ObservableInt(View.GONE);//数据空状态标志,默认不为空状态
    /**
     * 1-based; refresh resets it and load-more raises it before requesting, and an empty page does
     * not lower it again.
     */
    private int page = 1;//请求页数
    //给RecyclerView添加ObservableList
    public ItemBinding<GroupBuyItemViewModel> itemBinding = ItemBinding.of(BR.groupBuyItem,R.layout.item_group_buy_car);
    //给RecyclerView添加ObservableList
    public List<GroupBuyItemViewModel> dataList = new ObservableArrayList<>();
    public UIChangeObservable uc = new UIChangeObservable();
    public GroupBuyViewModel(@NonNull Context context)
    {
        super(context);
    }
    //下拉刷新
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reset before the request so the response clears the list instead of appending.
            page = 1;
            getDataList();
            // Flipped right after the request starts, not when it completes.
            uc.isFinishRefreshing.set(!uc.isFinishRefreshing.get());
        }
    });
    //上拉加载
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // From a fresh screen, two load-more calls leave page at 3.
            page = page +1;
            getDataList();
        }
    });
    //UI关联对象
    public class UIChangeObservable{
        public ObservableBoolean isFinishRefreshing = new ObservableBoolean(false); //下拉刷新完成
        public ObservableBoolean isFinishLoadmore = new ObservableBoolean(false);
        public ObservableBoolean isloadMoreEnd = new ObservableBoolean(false);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        titleViewModel.titleText.set("玩赚好车");
        titleViewModel.rightTextVisibility.set(View.VISIBLE);
        titleViewModel.rightText.set("我的拼团");
        getBanner();
        getDataList();
        // Replaces the title bar's right-text command with one that opens MyGroupBuyFragment in a
        // container.
        titleViewModel.rightTextOnClickCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(MyGroupBuyFragment.class.getCanonicalName());
            }
        });
    }
    private void getDataList() {
        // The page key in the inherited map is overwritten on each request.
        map.put("page",page);
        Rxs.applyBase(AppManager.get().getService().getGroupBuyCarList(map)).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<GroupBuyCarListData>() {
                   
                    @Override
                    public void onEcho(AppEcho<GroupBuyCarListData> echo) {
                        carListData = echo.data();
                        if (carListData.data.size()>0){
                            isempty.set(View.GONE);
                            // Only page 1 clears; later pages append, so page 2 with 10 rows after
                            // page 1 with 10 leaves 20.
                            if (page==1){
                                dataList.clear();
                            }
                            // Flipped on every non-empty response, including page 1.
                            uc.isFinishLoadmore.set(!uc.isFinishLoadmore.get());
                            for (int i = 0; i < carListData.data.size(); i++) {
                                dataList.add(new GroupBuyItemViewModel(context,carListData.data.get(i)));
                            }
                        }else {
                            // An empty first page shows the empty state, while an empty later page
                            // only signals that no more data exists.
                            if (page==1){
                                isempty.set(View.VISIBLE);
                            }else {
                                uc.isloadMoreEnd.set(!uc.isloadMoreEnd.get());
                            }
                        }
                    }
                }));
    }


    private void getBanner() {
        Rxs.applyBase(AppManager.get().getService().getGroupBuyBanner()).subscribeOn(Schedulers.io())
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<BannerData>>() {
                    @Override
                    public void onEcho(AppEcho<List<BannerData>> echo) {
                        // Uses the Banner stored by bannerView, so the view must be handed in
                        // before this response arrives.
                        banner.setImageLoader(new BannerImageLoader());//设置图片加载器

                        banner.setImages(echo.data());//设置图片集合
                        banner.start();//banner设置方法全部调用完毕时最后调用
                    }
                }));
    }

    /**
     * The layout hands its Banner view in through this command, and getBanner needs that
     * reference.
     */
    public BindingCommand<Banner> bannerView = new BindingCommand<Banner>(new BindingConsumer<Banner>() {
        @Override
        public void call(Banner banner) {
            GroupBuyViewModel.this.banner = banner;
        }
    });
}
