/*
 * Lets the user pick a province, a city and optionally a district on wheel pickers, then returns
 * the names to the target fragment. Provinces come from the "address" argument. City and district
 * lists are not loaded here; the target pushes them in through invalidateCity and
 * invalidateDistrict and can do so when it receives the selection events this dialog forwards. On
 * ok, the current positions become "province", "city" and "district" extras passed to the target's
 * onActivityResult with RESULT_OK.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectorDialog extends BaseDialog
        implements WheelPicker.OnItemSelectedListener{

    private static final String TAG = "AddressSelectorDialog";

    /**
     * A value of 2 shows province and city. A value of 3 also shows the district wheel and adds a
     * "district" extra. Any other value acts like 2 here.
     */
    private int mLevel = 2;

    private ArrayList<Region> mProvinces;
    private WheelPicker mProvicePicker;
    private WheelPicker mCityPicker;
    private WheelPicker mDistrictPicker;

    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
        // A missing argument leaves this null, which onShow treats the same as an empty list.
        mProvinces = (ArrayList<Region>) mArgs.getSerializable("address");
        mLevel = mArgs.getInt( "level", 2 );
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog
                .Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_address_picker)
                .create();
        dialog.setOnShowListener( this );
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        registerClickEvent( R.id.ok, R.id.cancel );
        mProvicePicker  = Views.find(getDialog(), R.id.provincePicker );
        mProvicePicker.setOnItemSelectedListener( this );
        mCityPicker     = Views.find(getDialog(), R.id.cityPicker     );
        mCityPicker.setOnItemSelectedListener( this );
        mDistrictPicker = Views.find(getDialog(), R.id.districtPicker );

        // With no provinces there is nothing to choose, so the dialog is dismissed as soon as it
        // shows.
        if(!Preconditions.isNullOrEmpty(mProvinces)){
            mProvicePicker.setData( mProvinces );
        }else {
            dismiss();
        }

        mDistrictPicker.setVisibility(mLevel==3? View.VISIBLE:View.GONE );

        super.onShow(dialog);
    }

    /**
     * Must be called after onShow has found the picker; before that, mCityPicker is still null.
     * The same holds for invalidateDistrict.
     */
    public void invalidateCity(List<Region> data) {
        mCityPicker.setData(data);
    }

    public void invalidateDistrict(List<Region> data){
        mDistrictPicker.setData(data);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok){
            Fragment target = getTargetFragment();
            // With no target fragment, nothing is delivered, and this early return also skips the
            // dismiss at the end.
            if(target == null){ return; }
            Intent data = new Intent();

            Logger.e(TAG, "Provice selected pos >>> "+mProvicePicker.getCurrentItemPosition());
            Logger.e(TAG, "City selected pos >>> "+mCityPicker.getCurrentItemPosition());

            // The province index is read straight from mProvinces. City and district positions are
            // range-checked because their lists come from the target: a position of 3 against a
            // 2-item city list just leaves the "city" extra out.
            data.putExtra(
                    "province", mProvinces.get(mProvicePicker.getCurrentItemPosition()).getName()  );

            List<Region> cityList = mCityPicker.getData();
            int cityPos = mCityPicker.getCurrentItemPosition();
            if(cityPos>=0 && cityPos<cityList.size()){
                data.putExtra("city",  cityList.get(cityPos).getName());
            }

            if(mLevel == 3){
                List<Region> districtList = mDistrictPicker.getData();
                int districtPos = mDistrictPicker.getCurrentItemPosition();
                if(districtPos>=0 && districtPos<districtList.size()){
                    data.putExtra("district", districtList.get(districtPos).getName());
                }
            }

            // The result goes directly to the target's onActivityResult, with the request code set
            // by setTargetFragment, and does not pass through an activity.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }

        dismiss();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Forwards each province or city wheel change to the target if the target implements the
        // listener, so it can answer with invalidateCity or invalidateDistrict. District changes
        // are not forwarded because that wheel has no listener.
        Fragment target = getTargetFragment();
        if(target instanceof WheelPicker.OnItemSelectedListener){
            ((WheelPicker.OnItemSelectedListener)target).onItemSelected(picker, data, position);
        }
    }
}
