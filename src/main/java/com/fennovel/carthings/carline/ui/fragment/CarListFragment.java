/*
 * Hosts the car-model screen on mvvmhabit's BaseFragment. It supplies the act_car_list layout, the
 * BR.carList variable id the ViewModel is bound under, and a CarListViewModel built from the
 * fragment's context. It then installs the layout's toolbar as the activity's action bar.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.CarListViewModel;
import com.fennovel.carthings.databinding.ActCarListBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

//车型模块
public class CarListFragment extends BaseFragment<ActCarListBinding, CarListViewModel> {
    @Override
    public CarListViewModel initViewModel() {
        return new CarListViewModel(this.getContext());
    }

    @Override
    public void initData() {
        // The cast that follows requires the host activity to be an AppCompatActivity.
        super.initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.include.toolbar);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.act_car_list;
    }

    @Override
    public int initVariableId() {
        return BR.carList;
    }
}
