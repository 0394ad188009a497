/*
 * Reuses the add form to edit an existing address. On first show it asks the presenter for the
 * address described by mArgs, and it fills the form with updateUi. Because updateUi also sets the
 * region choices, saving without picking regions again keeps the loaded codes. OK runs the same
 * validation but calls updateAddress, and on success it shows the toast, posts a SHIPPING_ADDR
 * refresh event and finishes the activity, just as adding does.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Msgs;

public class HouseShippingAddressEditFragment extends HouseShippingAddressAddFragment {
    private static final String TAG = HouseShippingAddressEditFragment.class.getSimpleName();

    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shipping_address_edit, container, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The address is requested once, when the fragment is first shown.
     */
    @Override
    protected void onFirstShow() {
        presenter.getShippingAddress(mArgs);
    }

    /**
     * canUploadInfo writes the form values into the base class's bundle before updateAddress is
     * called with this class's mArgs.
     */
    @Override
    protected void onOkClick() {
        if (canUploadInfo()) {
            presenter.updateAddress(mArgs);
        }
    }

    /**
     * Presenter callback carrying the stored address; it fills every field and region choice.
     */
    @Override
    public void showShippingAddress(MallModule.ShippingAddress shippingAddress) {
        updateUi(shippingAddress);
    }

    @Override
    public void updateAddressResult(boolean isSuccess, String msg) {
        Msgs.shortToast(requireContext(), msg);
        if(isSuccess) {
            EventBusManager.postRefreshEvent(RefreshType.SHIPPING_ADDR, null);
            getActivity().finish();
        }
    }

}
