/*
 * Shows the down-payment car screen through mvvmhabit and uses the layout's toolbar as the action
 * bar. It watches two boolean flags in the ViewModel's uc holder. When either the brand-dialog
 * flag or the discount-dialog flag turns false, dissPop dismisses the fragment's popup window.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennovel.carthings.BR;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.viewModel.DownPaymentViewModel;
import com.fennovel.carthings.databinding.ActCarDownPaymentBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DownPaymentCarFragment extends BaseFragment<ActCarDownPaymentBinding, DownPaymentViewModel> {
    @Override
    public DownPaymentViewModel initViewModel() {
        return new DownPaymentViewModel(getContext());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.include.toolbar);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.showBrandDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The callback fires on every change, so the flag is read again and only a false
                // value closes the popup; a change to true does nothing here.
                if (!viewModel.uc.showBrandDialogObservable.get()) {
                    dissPop();
                }
            }
        });
        viewModel.uc.showDiscountDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Mirrors the brand flag: closing the discount dialog also dismisses the same pop.
                if (!viewModel.uc.showDiscountDialogObservable.get()) {
                    dissPop();
                }
            }
        });
    }

    private PopupWindow pop;

    /**
     * The null check lets either flag callback fire before any popup exists without failing.
     */
    private void dissPop() {
        if (pop != null) pop.dismiss();
    }
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.act_car_down_payment;
    }

    @Override
    public int initVariableId() {
        return BR.downPaymentCar;
    }
}
