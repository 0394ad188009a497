/*
 * Shows a shipping-address form: consignee name, phone, province, city, district, street address
 * and zip code. The province, city and district fields open a selector dialog fed by region lists
 * from the presenter, and each district list is requested with the chosen city's id, each city
 * list with the chosen province's id. Picking a higher level clears the lower levels' choices and
 * lists. On OK, the seven values are checked and written into the shared mArgs bundle before the
 * presenter is asked to add the address. On success, a SHIPPING_ADDR refresh event is posted and
 * the activity finishes. updateUi lets a subclass prefill the form from an existing address.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.dialog.AddressSelectorDialog2;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;

public class HouseShippingAddressAddFragment extends HouseModuleFragment {
    private static final String TAG = HouseShippingAddressAddFragment.class.getSimpleName();
    private TextView mName;
    private TextView mContact;
    private TextView mProvince;
    private TextView mCity;
    private TextView mArea;
    private TextView mAddr;
    private TextView mCode;
    private Bundle mArgs;
    /**
     * Currently chosen regions. Their ids are the codes sent on upload, and mProvinceR and mCityR
     * supply the parent id for the next level's list request.
     */
    private Region mProvinceR;
    private Region mCityR;
    private Region mAreaR;
    /**
     * Cached lists, set only when an item is picked from a dialog. If a dialog is closed without a
     * pick, the next tap requests the list again.
     */
    private ArrayList<Region> mProvinceList;
    private ArrayList<Region> mCityList;
    private ArrayList<Region> mAreaList;
    /**
     * Field the user last tapped. It decides which level a dialog choice updates and whether a
     * late list is still wanted.
     */
    private TextView mRegionView;
    // The field whose region list was last requested, so a late list is only shown for it.
    private TextView mRequestRegionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One bundle serves as dialog arguments and presenter parameters, so keys written for one
        // stay visible to the other.
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shipping_address_edit, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        mName = Views.find(rootView, R.id.name);
        mContact = Views.find(rootView, R.id.contact);
        mProvince = Views.find(rootView, R.id.province);
        mCity = Views.find(rootView, R.id.city);
        mArea = Views.find(rootView, R.id.area);
        mAddr = Views.find(rootView, R.id.address);
        mCode = Views.find(rootView, R.id.code);
        // The fragment itself handles these clicks in onClick.
        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mArea.setOnClickListener(this);
        Views.find(rootView, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                onOkClick();
                break;
            // A province list needs no parent, so it is requested with a null parent id when
            // nothing is cached.
            case R.id.province:{
                mRegionView = (TextView) v;
                if(mProvinceList != null) {
                    showAddressSelectorDialog(mProvinceList);
                } else {
                    mRequestRegionView = mRegionView;
                    presenter.getRegionList(Constants.RegionType.PROVINCE, null);
                }
            }
                break;
            case R.id.city:
                mRegionView = (TextView) v;
                if(mCityList != null) {
                    showAddressSelectorDialog(mCityList);
                } else {
                    // Without a chosen province, a tap on the city field shows nothing and
                    // requests nothing.
                    if(mProvinceR != null) {
                        mRequestRegionView = mRegionView;
                        presenter.getRegionList(Constants.RegionType.CITY, mProvinceR.getId());
                    }
                }
                break;
            case R.id.area:
                mRegionView = (TextView) v;
                if(mAreaList != null) {
                    showAddressSelectorDialog(mAreaList);
                } else {
                    // The district list needs a chosen city; otherwise the tap does nothing.
                    if(mCityR != null) {
                        Logger.w(TAG, "mCityR >> " + mCityR.getName() + "," + mCityR.getId());
                        mRequestRegionView = mRegionView;
                        presenter.getRegionList(Constants.RegionType.AREA, mCityR.getId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds Region objects whose id is the code stored in the address, so canUploadInfo can send
     * them unchanged if the user does not pick again. The lists stay null, so a later tap requests
     * cities or districts under the loaded parent ids.
     */
    protected void updateUi(MallModule.ShippingAddress shippingAddress) {
        mProvinceR = new Region();
        mProvinceR.setProvince_id(shippingAddress.province);
        mProvinceR.setName(shippingAddress.province_name);
        mProvinceR.setId(shippingAddress.province);
        mCityR = new Region();
        mCityR.setCity_id(shippingAddress.city);
        mCityR.setName(shippingAddress.city_name);
        mCityR.setId(shippingAddress.city);
        mAreaR = new Region();
        mAreaR.setDistrict_id(shippingAddress.district);
        mAreaR.setName(shippingAddress.district_name);
        mAreaR.setId(shippingAddress.district);
        mName.setText(shippingAddress.consigner);
        mContact.setText(shippingAddress.mobile);
        mProvince.setText(shippingAddress.province_name);
        mCity.setText(shippingAddress.city_name);
        mArea.setText(shippingAddress.district_name);
        mAddr.setText(shippingAddress.address);
        mCode.setText(shippingAddress.zip_code);
    }

    /**
     * canUploadInfo must run first, because it is what writes the form values into mArgs for
     * addAddress.
     */
    protected void onOkClick() {
        if (canUploadInfo()) {
            presenter.addAddress(mArgs);
        }
    }

    /**
     * Region codes are taken from the chosen Region objects, not from the visible text of the
     * province, city and area fields. The other five values are read from the text views.
     */
    protected boolean canUploadInfo() {
        CharSequence name = mName.getText();
        CharSequence contact = mContact.getText();
        String provinceCode = mProvinceR != null ? mProvinceR.getId() : null;
        String cityCode = mCityR != null ? mCityR.getId() : null;
        String areaCode = mAreaR != null ? mAreaR.getId() : null;
        CharSequence address = mAddr.getText();
        CharSequence zipCode = mCode.getText();
        boolean canUpload = !Strings.hasNullOrEmpty(name, contact, provinceCode, cityCode, areaCode,
                address, zipCode);
        // When any value fails the check, only a toast is shown and mArgs keeps whatever it held
        // before.
        if (!canUpload) {
            Msgs.shortToast(getContext(), R.string.hint_complete_info);
        } else {
            Datas.argsOf(mArgs, "consigner", name, "mobile", contact, "province", provinceCode,
                    "city", cityCode, "district", areaCode, "address", address,
                    "zip_code", zipCode);
        }
        return canUpload;
    }

    /**
     * A null or empty list returns before any dialog is shown. This can happen when a region
     * request comes back empty.
     */
    private void showAddressSelectorDialog(final ArrayList<Region> regions) {
        if(Preconditions.isNullOrEmpty(regions)) return;
        // The list is handed to the dialog inside mArgs under the key "addresses".
        mArgs.putSerializable("addresses", regions);
        final AddressSelectorDialog2 dialog = AddressSelectorDialog2.getInstance(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dlg, View v, int which) {
                // which is used as an index into the same list shown in the dialog. The listener
                // returns true in every path.
                if(mRegionView == null) return true;
                final Region region = regions.get(which);
                switch (mRegionView.getId()) {
                    // A new province makes the old city and district invalid, so their text, lists
                    // and choices are cleared. The province list is cached for the next tap.
                    case R.id.province:
                        mProvinceList = regions;
                        mProvinceR = region;
                        // reset others when re-select 如果切换了省份，那么清除之前的市和地区数据
                        mCity.setText("");
                        mArea.setText("");
                        mCityList = null;
                        mCityR = null;
                        mAreaList = null;
                        mAreaR = null;

                        break;
                    case R.id.city:
                        mCityList = regions;
                        mCityR = region;
                        Logger.w(TAG, "onClick CityR >> " + mCityR.getName() + "," + mCityR.getId());
                        // 如果切换了城市，那么清除之前的地区数据
                        mArea.setText(""); // 清空选择的内容
                        mAreaList = null;
                        mAreaR = null;
                        break;
                    // A district is the lowest level, so nothing below it is cleared.
                    case R.id.area:
                        mAreaList = regions;
                        mAreaR = region;
                        break;
                }
                mRegionView.setText(region.getName());
                return true;
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Presenter callback for a region list. The list is dropped unless it answers the field still
     * being picked. Example: tap province while no list is cached (request sent), then tap city
     * before it arrives; mRegionView is now the city field, so the province list is ignored. The
     * pending marker is cleared before showing the list, so a second delivery for the same request
     * is also ignored.
     */
    @Override
    public void showRegionList(ArrayList<Region> regionList) {
        if (mRequestRegionView == null || mRequestRegionView != mRegionView) return;
        mRequestRegionView = null;
        showAddressSelectorDialog(regionList);
    }

    /**
     * The message toast is shown whether or not the add succeeded. The list screen reloads page 1
     * when it receives the SHIPPING_ADDR event.
     */
    @Override
    public void addAddressResult(boolean isSuccess, String msg) {
        Msgs.shortToast(requireContext(), msg);
        if(isSuccess) {
            EventBusManager.postRefreshEvent(RefreshType.SHIPPING_ADDR, null);
            getActivity().finish();
        }
    }
}
