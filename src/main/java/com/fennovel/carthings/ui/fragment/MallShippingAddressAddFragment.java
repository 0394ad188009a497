/*
 * Builds a new shipping address from a form: consignee, phone, a province, city and district
 * picked through a cascading selector dialog, and a street address. It then sends the address with
 * presenter.addAddress and closes the activity on success. Tapping a region field records it in
 * mRegionView. It then either opens the selector on a cached list or asks the presenter for the
 * list, which comes back through showRegionList. The dialog callback stores the pick for the level
 * of mRegionView and clears every level below it, while canUploadInfo checks the form and copies
 * its values into mArgs, the Bundle handed to the presenter.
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
import com.fennovel.carthings.net.AppEcho;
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

/**
 * 商城收货地址添加
 */

public class MallShippingAddressAddFragment extends MallModuleFragment {

    private static final String TAG = "MallShippingAddressAddFragment";


    private TextView mName;
    private TextView mContact;
    private TextView mProvince, mCity, mArea;
    private TextView mAddr;
    private TextView mRegionView;
    /**
     * Cached choices per level; each is set only after the user picks from it, so closing a dialog
     * without a pick makes the next tap fetch the list again.
     */
    private ArrayList<Region> mProvinceList, mCityList, mAreaList;
    /**
     * Chosen regions; their ids are the parents for the next level's request and the values
     * uploaded.
     */
    private Region mProvinceR, mCityR, mAreaR;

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
    public void onInitView(View v) {
        mName = Views.find(v,R.id.name);
        mContact = Views.find(v,R.id.contact);
        mProvince = Views.find(v,R.id.province);
        mCity = Views.find(v,R.id.city);
        mArea = Views.find(v,R.id.area);
        mAddr = Views.find(v,R.id.address);

        mProvince.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mArea.setOnClickListener(this);
        Views.find(v,R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                onOkClick();
                break;
            case R.id.province:
                // The province field needs no parent, so a tap either opens the cached list or
                // fetches the top level with a null parent id.
                mRegionView = (TextView)v;
                if (mProvinceList != null) {
                    showAddressSelectorDialog(mProvinceList);
                } else {
                    presenter.getRegionList(Constants.RegionType.PROVINCE,null);
                }
                break;
            case R.id.city:
                // City and area set mRegionView only when they can act, so tapping city before a
                // province is chosen does nothing.
                if (mCityList != null) {
                    mRegionView = (TextView)v;
                    showAddressSelectorDialog(mCityList);
                } else if (mProvinceR != null){
                    mRegionView = (TextView)v;
                    // Cities are requested under the chosen province's id; the area case below
                    // does the same with the chosen city's id.
                    presenter.getRegionList(Constants.RegionType.CITY,
                            mProvinceR.getId(Constants.RegionType.PROVINCE));
                }
                break;
            case R.id.area:
                if (mAreaList != null) {
                    mRegionView = (TextView)v;
                    showAddressSelectorDialog(mAreaList);
                } else if (mCityR != null) {
                    mRegionView = (TextView)v;
                    Logger.w(TAG,"mCityR >> " + mCityR.getName() + "," + mCityR.getId());
                    presenter.getRegionList(Constants.RegionType.AREA,
                            mCityR.getId(Constants.RegionType.CITY));
                }
                break;
        }
    }

    /**
     * Builds Region objects from a loaded address so canUploadInfo has ids to send without new
     * picks; the cached lists are left untouched.
     */
    protected void updateUi(MallModule.ShippingAddress addr) {
        mProvinceR = new Region();
        mProvinceR.setProvince_id(addr.province);
        mProvinceR.setName(addr.province_name);

        mCityR = new Region();
        mCityR.setCity_id(addr.city);
        mCityR.setName(addr.city_name);

        mAreaR = new Region();
        mAreaR.setDistrict_id(addr.district);
        mAreaR.setName(addr.district_name);

        mName.setText(addr.consigner);
        mContact.setText(addr.mobile);
        mProvince.setText(addr.province_name);
        mCity.setText(addr.city_name);
        mArea.setText(addr.district_name);
        mAddr.setText(addr.address);
    }

    protected void onOkClick() {
        if (canUploadInfo()) {
            presenter.addAddress(mArgs);
        }
    }

    /**
     * Name, phone, province id, city id and street must all be non-empty; the district id is read
     * but not part of the check, and it is written to mArgs whatever its value.
     */
    protected boolean canUploadInfo() {
        final CharSequence name = mName.getText();
        final CharSequence contact = mContact.getText();
        final String province = mProvinceR != null
                ? mProvinceR.getId(Constants.RegionType.PROVINCE)
                : null;
        final String city = mCityR != null ? mCityR.getId(Constants.RegionType.CITY) : null;
        final String area = mAreaR != null ? mAreaR.getId(Constants.RegionType.AREA) : null;
        final CharSequence addr = mAddr.getText();
        final boolean canUpload = !Strings.hasNullOrEmpty(name, contact,province, city, addr);
        if (!canUpload) {
            Msgs.shortToast(getContext(),R.string.hint_complete_info);
        } else {
            // Writes each key with the value that follows it into mArgs, the same Bundle this
            // class's onOkClick passes to the presenter.
            Datas.argsOf(mArgs,
                    "consigner"  ,name,
                    "mobile"  ,contact,
                    "province",province,
                    "city"    ,city,
                    "district",area,
                    "address"  ,addr);
        }
        return canUpload;
    }

    private void showAddressSelectorDialog(final ArrayList<Region> regions) {

        // A null or empty list opens no dialog and leaves the field unchanged.
        if (Preconditions.isNullOrEmpty(regions)) {
            return;
        }
        // The list reaches the dialog through the shared args Bundle under "addresses".
        mArgs.putSerializable("addresses",regions);
        final AddressSelectorDialog2 dialog = AddressSelectorDialog2.getInstance(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (mRegionView != null) {
                    // which is used as an index into the same list the dialog was built from.
                    Region r = regions.get(which);
                    switch (mRegionView.getId()) {
                        case R.id.province:
                            // Example: with province A and city X chosen, picking province B
                            // blanks city and district and drops their lists, so the next city tap
                            // requests cities under B.
                            mProvinceList = regions;
                            mProvinceR = r;
                            // 市,区信息清空：选择新的省需要重新选择市,区的信息
                            mCity.setText("");
                            mArea.setText("");
                            mCityList = null;
                            mCityR = null;

                            mAreaList = null;
                            mAreaR = null;
                            break;
                        case R.id.city:
                            mCityList  =regions;
                            mCityR = r;
                            Logger.w(TAG,"onClick CityR >> " + mCityR.getName() + "," + mCityR.getId());
                            // 区信息清空：选择新的城市需要重新选择区的信息
                            mArea.setText("");
                            mAreaList = null;
                            mAreaR = null;
                            break;
                        case R.id.area:
                            mAreaList = regions;
                            mAreaR = r;
                            break;
                    }
                    // Shows the chosen name in whichever field opened the dialog, after the
                    // level-specific state has been updated.
                    mRegionView.setText(r.getName());
                }
                return true;
            }
        });
        dialog.show(getChildFragmentManager(),null);
    }

    @Override
    public void showRegionList(ArrayList<Region> mapList) {
        showAddressSelectorDialog(mapList);

    }

    @Override
    public void addAddressSuccessful(AppEcho ret) {
        getActivity().finish();
    }

}
