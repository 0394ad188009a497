/*
 * Reuses the add form to change an existing address. On first show it asks the presenter for the
 * address described by mArgs, and when showShippingAddress returns it fills the form and
 * selections through updateUi. On confirm it sends the checked values with updateAddress instead
 * of addAddress and closes the activity on success.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MallModule;

/**
 * 商城收货地址编辑
 */

public class MallShippingAddressEditFragment extends MallShippingAddressAddFragment {

    private static final String TAG = "MallShippingAddressEditFragment";

    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shipping_address_edit,container,false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onFirstShow() {
        presenter.getShippingAddress(mArgs);
    }

    @Override
    protected void onOkClick() {
        if (canUploadInfo()) {
            presenter.updateAddress(mArgs);
        }
    }

    @Override
    public void showShippingAddress(MallModule.ShippingAddress address) {
        updateUi(address);
    }

    @Override
    public void updateAddressSuccessful() {
        getActivity().finish();
    }
}
