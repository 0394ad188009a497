/*
 * Runs the merchant certification form. On first show it asks the presenter for the certification
 * state, which decides whether the fields stay editable, and then for stored merchant info to fill
 * them. Tapping the location field starts a province, city and district cascade through
 * presenter.getAddressList. The "addressType" and "addressID" entries in mArgs record which level
 * the next onAddressAvailable result belongs to. The first province result opens
 * AddressSelectorDialog, and later results refresh its wheels. The dialog's result (request code
 * 8) is written into the location field, and the ok button validates every field before uploading.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.ui.dialog.AddressSelectorDialog;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;

import magic.annotation.RequireLogin;
import magic.annotation.SingleClick;

public class CertMerV2Fragment extends CertModuleFragment implements WheelPicker.OnItemSelectedListener {
    private final static String TAG = CertMerV2Fragment.class.getSimpleName();
    /**
     * One Bundle from ensureArgs is reused as the argument set for every presenter call and for
     * the address dialog. Keys written for one request (addressType, addressID, level, address,
     * the merchant fields) stay in it for all later calls.
     */
    Bundle mArgs;

    /* Ui */
    private EditText mMerchantsName;
    private EditText mShortName;
    private EditText mLocation;
    private EditText mAddress;
    private EditText mEmail;
    private TextView mOkBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_cert_merc_v2, container, false);
    }

    /* Init View */
    @Override
    public void onInitView(View view) {
        mMerchantsName = Views.find(view, R.id.merchantsName);
        mShortName = Views.find(view, R.id.shortName);
        mLocation = Views.find(view, R.id.location);
        mAddress = Views.find(view, R.id.address);
        mEmail = Views.find(view, R.id.email);
        // Clicking the location field starts the address fetch; its text is normally filled from
        // the selector result.
        mLocation.setOnClickListener(this);
        mOkBtn = Views.find(view, R.id.ok);
        mOkBtn.setOnClickListener(CertMerV2Fragment.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location:
                // Marks the pending response as the province level. The empty addressID starts the
                // cascade from its first level.
                mArgs.putInt("addressType", R.id.provincePicker);
                mArgs.putString("addressID", "");
                presenter.getAddressList(mArgs);
                break;
            case R.id.ok:
                uploadMerchantsInfo();
                break;
        }
    }

    @Override
    protected void onFirstShow() {
        initReq();
    }

    @RequireLogin
    private void initReq() {
        presenter.getCertStateV2(mArgs);
    }

    /**
     * The caller checks that data is non-empty, because onShow reads data.get(0). The same mArgs
     * object is handed to the dialog, so later puts into mArgs are visible through the dialog's
     * arguments. Target request code 8 routes the selection back to onActivityResult.
     */
    @SingleClick
    private void showAddressSelector(ArrayList<Region> data) {
        AddressSelectorDialog selectorDialog = new AddressSelectorDialog();
        mArgs.putInt("level", 3);
        mArgs.putSerializable("address", data);
        selectorDialog.setArguments(mArgs);
        selectorDialog.setTargetFragment(this, 8);
        selectorDialog.show(getFragmentManager(), AddressSelectorDialog.class.getSimpleName());
        selectorDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // As soon as the dialog shows, the cities of the first province are requested so
                // the city wheel matches the default province.
                mArgs.putInt("addressType", R.id.cityPicker);
                mArgs.putString("addressID", data.get(0).getId());
                presenter.getAddressList(mArgs);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and only request code 8 (the address selector)
        // is handled.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 8:
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");
                updateAddressUi(province, city, district);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAddressUi(String province, String city, String district) {
        // A missing city or district becomes "" so the text never contains "null". For example,
        // province "A" with no city gives "A  ", which fails the three-part check in
        // uploadMerchantsInfo.
        if (Strings.isNullOrEmpty(city)) city = "";
        if (Strings.isNullOrEmpty(district)) district = "";
        mLocation.setText(province + " " + city + " " + district);

    }

    private void uploadMerchantsInfo() {
        Sys.hideSoftInput(getActivity().getCurrentFocus());

        String merchantsName = mMerchantsName.getText().toString();
        String shortName = mShortName.getText().toString();
        String location = mLocation.getText().toString();
        String address = mAddress.getText().toString();
        String email = mEmail.getText().toString();

        boolean merchantsNameVerified = !Strings.isNullOrEmpty(merchantsName);
        boolean shortNameVerified = !Strings.isNullOrEmpty(shortName);
        // The location must split into exactly three space-separated parts. "A B C" passes. "A B "
        // splits to ["A","B"] because Java drops trailing empty strings, so its length is 2 and it
        // fails. A region name containing a space also changes the count.
        boolean locationVerified = !Strings.isNullOrEmpty(location) && location.split(" ").length == 3;
        boolean addressVerified = !Strings.isNullOrEmpty(address);
        boolean emailVerified = !Strings.isNullOrEmpty(email);
        // The first failing field, in the order name, short name, location, address, email, picks
        // the toast. Only when all five pass are the values put into mArgs and uploaded, and the
        // return skips the toast.
        @StringRes int errorStrRes;
        if (!merchantsNameVerified) {
            errorStrRes = R.string.error_cert_merchants_merchants_name;
        } else if (!shortNameVerified) {
            errorStrRes = R.string.error_cert_merchants_short_name;
        } else if (!locationVerified) {
            errorStrRes = R.string.error_cert_merchants_location;
        } else if (!addressVerified) {
            errorStrRes = R.string.error_cert_merchants_address;
        } else if (!emailVerified) {
            errorStrRes = R.string.error_cert_email;
        } else {
            Datas.argsOf(mArgs, "merchantsName", merchantsName,
                    "merchantsShortName", shortName,
                    "merchantsLocation", location,
                    "merchantsAddress", address,
                    "email", email);
            presenter.uploadMerchantsInfo(mArgs);
            return;
        }
        Msgs.shortToast(getContext(), errorStrRes);
    }

    @Override
    public void onUploadMerchantsInfoSuccessful() {
        // After a successful upload this logs, shows a toast and closes the host activity.
        Logger.w(TAG, "商户信息上传成功");
        Msgs.shortToast(getContext(), "商户信息上传成功");
        getActivity().finish();
    }

    @Override
    public void onAddressAvailable(ArrayList<Region> data) {
        // The level stored in mArgs by the last request identifies this response, so a newer
        // request overwrites it. Province results open the selector only when non-empty. City and
        // district results go to the dialog found by its tag, and they are dropped if that dialog
        // is absent.
        int addressType = mArgs.getInt("addressType");
        if (addressType == R.id.provincePicker) {//省
            if (!Preconditions.isNullOrEmpty(data)) {
                showAddressSelector(data);
            }
        } else if (addressType == R.id.cityPicker || addressType == R.id.districtPicker) {
            AddressSelectorDialog selectorDialog = (AddressSelectorDialog) getFragmentManager().findFragmentByTag(AddressSelectorDialog.class.getSimpleName());
            if (selectorDialog != null) {
                if (addressType == R.id.cityPicker) { //市
                    // A non-empty city list refreshes the city wheel and chains a district request
                    // for its first city. An empty list clears both the city and district wheels.
                    if (!Preconditions.isNullOrEmpty(data)) {
                        selectorDialog.invalidateCity(data);
                        mArgs.putInt("addressType", R.id.districtPicker);
                        mArgs.putString("addressID", data.get(0).getId());
                        presenter.getAddressList(mArgs);
                    } else {
                        selectorDialog.invalidateCity(new ArrayList<>());
                        selectorDialog.invalidateDistrict(new ArrayList<>());
                    }
                } else {//区
                    if (!Preconditions.isNullOrEmpty(data)) {
                        selectorDialog.invalidateDistrict(data);
                    } else {
                        selectorDialog.invalidateDistrict(new ArrayList<>());
                    }
                }
            }
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // A province pick requests that region's cities, and a city pick requests its districts.
        // Picks from any other wheel trigger no fetch.
        @IdRes int pick = picker.getId();
        if (pick == R.id.provincePicker) {
            Logger.e(TAG, "onProvinceSelected");
            mArgs.putInt("addressType", R.id.cityPicker);
            mArgs.putString("addressID", ((Region) data).getId());
            presenter.getAddressList(mArgs);
        } else if (pick == R.id.cityPicker) {
            Logger.e(TAG, "onCitySelected");
            mArgs.putInt("addressType", R.id.districtPicker);
            mArgs.putString("addressID", ((Region) data).getId());
            presenter.getAddressList(mArgs);
        }
    }

    @Override
    public void onCertStateV2Available(Certification.CertStateV2 certInfo) {
        // Apps converts certInfo to a state and then to an isCerted flag. A value of 1 locks the
        // form; any other value leaves it editable. Merchant info is fetched in both cases, so a
        // certified merchant sees read-only data.
        int state = Apps.getPackagedCertState(certInfo);
        int isCerted = Apps.getIsCerted(state);
        setUiReactive(isCerted != 1);
        presenter.getMerchantsInfo(mArgs);
    }

    @Override
    public void onMerchantsInfoAvailable(MerchantsModule.MerchantsInfo info) {
        updateUi(info );
    }

    private void updateUi(MerchantsModule.MerchantsInfo info) {
        // A null info leaves the fields unchanged.
        if(info == null) return;
        mMerchantsName.setText(info.name);
        mShortName.setText(info.short_name);
        // The stored area is shown as is, and it passes validation only if it has three
        // space-separated parts.
        mLocation.setText(info.area);
        mAddress.setText(info.address);
        mEmail.setText(info.email);
    }

    private void setUiReactive(boolean reactive) {
        mMerchantsName.setEnabled(reactive);
        mShortName.setEnabled(reactive);
        mLocation.setEnabled(reactive);
        mAddress.setEnabled(reactive);
        mEmail.setEnabled(reactive);
        // When locked, the ok button is removed from the layout with GONE rather than just
        // disabled.
        mOkBtn.setVisibility(reactive ? View.VISIBLE:View.GONE);
    }
}
