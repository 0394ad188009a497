/*
 * Bottom-anchored, non-cancelable dialog holding year, month and day number pickers inflated from
 * dialog_addr_picker. Views are found and listeners attached in onShow, because the AlertDialog's
 * content exists only once the dialog is shown. Clicks on ok and cancel go through BaseDialog's
 * click dispatch, which dismisses the dialog unless a registered listener returns false.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Views;

public class AddrPickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener{

    private static final String TAG = "AddrPickerDialog";

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog
                .Builder( requireContext(), R.style.BTTDialog )
                .setView(R.layout.dialog_addr_picker)
                .create();
        // Set on the fragment, so the back key and touches outside the dialog do not close it.
        setCancelable( false );
        dialog.setOnShowListener( this );
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        registerClickEvent( R.id.ok, R.id.cancel );
        mYearPicker     = Views.find(getDialog(), R.id.yearPicker    );
        mMonthPicker    = Views.find(getDialog(), R.id.monthPicker   );
        mDayPicker      = Views.find(getDialog(), R.id.dayPicker     );

        mYearPicker.setOnValueChangedListener( this );
        mMonthPicker.setOnValueChangedListener( this );

        // Called last, so a listener set through setOnShowListener sees the pickers already found
        // and wired.
        super.onShow(dialog);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the year and month pickers send changes here; onShow attaches no listener to the
        // day picker.
        switch (picker.getId()){
            case R.id.yearPicker:

            case R.id.monthPicker:

            default: break;
        }
    }
}
