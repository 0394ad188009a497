/*
 * Lists shipping addresses in item_shipping_address rows, showing the consignee, phone, full
 * address and whether the address is the default.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.util.Strings;

public class ShippingAddressListAdapter extends LoadingMoreAdapter<BaseViewHolder, MallModule.ShippingAddress> {

    public ShippingAddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        final MallModule.ShippingAddress address = getItem(position);
        final TextView name = (TextView) holder.getView(R.id.name);
        name.setText(address.consigner);
        final TextView phone = (TextView) holder.getView(R.id.phone);
        phone.setText(address.mobile);
        final TextView addr = (TextView) holder.getView(R.id.address);
        String detailAddress = address.address;
        // A non-empty address_info is joined in front of address with no separator, so "A" and "B"
        // show as "AB".
        if (!Strings.isNullOrEmpty(address.address_info)) {
            detailAddress = address.address_info.concat(detailAddress);
        }
        addr.setText(detailAddress);
        final CheckBox checkMark = (CheckBox) holder.getView(R.id.checkMark);
        boolean isDefault = address.is_default == 1;
        checkMark.setChecked(isDefault);
        // The model's checked flag is written back from the check box, so after each bind it
        // equals whether is_default is 1 and any earlier value is overwritten.
        address.checked = checkMark.isChecked();
    }

    @Override
    public int getBodyViewType(int showPosition, int dataPosition) {
        // The returned layout id is also the view type that onCreateBodyViewHolder inflates.
        return R.layout.item_shipping_address;
    }
}
