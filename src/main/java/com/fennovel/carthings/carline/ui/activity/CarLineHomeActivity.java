/*
 * Builds the car-line home screen on the MVVM base. It supplies the acti_carline_home layout and a
 * CarLineHomeViewModel bound to the BR.home variable, and it installs the included toolbar as the
 * action bar once data is initialised.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.CarLineHomeViewModel;
import com.fennovel.carthings.databinding.ActiCarlineHomeBinding;

public class CarLineHomeActivity extends me.goldze.mvvmhabit.base.BaseActivity<ActiCarlineHomeBinding, CarLineHomeViewModel> {
    @Override
    public CarLineHomeViewModel initViewModel() {
        CarLineHomeViewModel viewModel = new CarLineHomeViewModel(this);
        return viewModel;
    }

    @Override
    public void initData() {
        // The toolbar comes from the include in acti_carline_home, so the binding must already
        // exist when this runs.
        setSupportActionBar(binding.include.toolbar);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.acti_carline_home;
    }

    @Override
    public int initVariableId() {
        return BR.home;
    }
}
