/*
 * Shows the group-buy list screen with MyGroupBuyViewModel bound to the layout through data
 * binding; only pull-to-refresh is enabled, and the view model's refresh-finished signal closes
 * the refresh header.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ajguan.library.LoadModel;
import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.MyGroupBuyViewModel;
import com.fennovel.carthings.databinding.ActMyGroupBuyBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MyGroupBuyFragment extends BaseFragment<ActMyGroupBuyBinding, MyGroupBuyViewModel> {
    @Override
    public void initData() {
        // After the base setup, the included toolbar becomes the action bar, so the host must be
        // an AppCompatActivity or the cast throws; load-more is then switched off.
        super.initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.include.toolbar);
        binding.freshLayout.setLoadMoreModel(LoadModel.NONE);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //刷新完成
        viewModel.uc.isFinishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // This fires on any change to isFinishRefreshing, whatever its new value.
                binding.freshLayout.refreshComplete();
            }
        });

    }

    @Override
    public MyGroupBuyViewModel initViewModel() {
        return new MyGroupBuyViewModel(getActivity());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.act_my_group_buy;
    }

    @Override
    public int initVariableId() {
        return BR.myGroupBuy;
    }


}
