/*
 * Shows the group-buy list through mvvmhabit and maps three ViewModel signals onto the freshLayout
 * widget: a finished refresh, a finished load-more, and the end of the data. The toolbar becomes
 * the action bar after the base initData.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.GroupBuyViewModel;
import com.fennovel.carthings.databinding.ActGroupBuyBinding;
import com.fennovel.carthings.util.Msgs;

import me.goldze.mvvmhabit.base.BaseFragment;

//团购界面
public class GroupBuyFragment extends BaseFragment<ActGroupBuyBinding, GroupBuyViewModel> {

    @Override
    public void initData() {
        super.initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.include.toolbar);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //pv相关回调观察
        viewModel.uc.isFinishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.freshLayout.refreshComplete();
            }
        });

        viewModel.uc.isFinishLoadmore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.freshLayout.loadMoreComplete();
            }
        });

        // On the end signal the load view is closed and a toast says there is no more data; this
        // runs on every change, so each notification shows the toast again.
        viewModel.uc.isloadMoreEnd.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                binding.freshLayout.closeLoadView();
                Msgs.shortToast(getContext(), "已无更多数据");
            }
        });
    }

    @Override
    public GroupBuyViewModel initViewModel() {
        // Built from the activity rather than from the fragment's context.
        return new GroupBuyViewModel(getActivity());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.act_group_buy;
    }

    @Override
    public int initVariableId() {
        return BR.groupBuy;
    }
}
