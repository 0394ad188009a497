/*
 * Shows a discount activity's car list through mvvmhabit. The DiscountListData passed as the
 * Parcelable "entity" argument is read in initParam and handed to the DiscountActiveCarViewModel.
 * The layout's toolbar becomes the action bar.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.viewModel.DiscountActiveCarViewModel;
import com.fennovel.carthings.databinding.ActDiscountActiveBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DiscountActiveCarListFragment extends BaseFragment<ActDiscountActiveBinding, DiscountActiveCarViewModel> {
    /**
     * The base class is relied on to call initParam before initViewModel, so that the ViewModel
     * receives the parsed entity instead of null.
     */
    private DiscountListData data;

    @Override
    public DiscountActiveCarViewModel initViewModel() {
        return new DiscountActiveCarViewModel(this.getContext(), data);
    }

    @Override
    public void initData() {
        super.initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.include.toolbar);
    }

    @Override
    public void initParam() {
        super.initParam();
        // Requires the fragment to have arguments; when it has none, getArguments() returns null
        // and this line throws.
        data = getArguments().getParcelable("entity");

    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.act_discount_active;
    }

    @Override
    public int initVariableId() {
        return BR.discountCar;
    }
}
