/*
 * Shows a bottom-anchored, non-cancelable NumberPicker for choosing one string, with ok and cancel
 * buttons. The picker is found in onShow, so mPicker is null until the dialog is shown. Call
 * setupPicker and getValue only after that. setupPicker fills the picker, and getValue maps the
 * picker's position back into the same array.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Views;

/**
 * 显示一个单项选择
 */
public class PickerSingleDialog extends BaseDialog {

    private NumberPicker mPicker;

    private String[] mValues;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(requireContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_picker_single)
                .create();
        setCancelable(false);
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mPicker = Views.find(getDialog(), R.id.picker);
        registerClickEvent(R.id.ok, R.id.cancel);
        super.onShow(dialog);
    }

    public void setupPicker(String[] values) {
        // Null or empty input leaves the previous values and range unchanged.
        if (values == null || values.length == 0) {
            return;
        }
        mValues = values;
        // Clearing the old labels first stops NumberPicker from checking the new range against an
        // array of a different length. The new labels go in last, once the range matches.
        mPicker.setDisplayedValues(null);
        // The range is 0 to length-1, so three values give positions 0, 1 and 2.
        mPicker.setMaxValue(values.length - 1);
        mPicker.setMinValue(0);
        mPicker.setDisplayedValues(values);
    }

    public String getValue() {
        // Returns null until setupPicker has accepted a non-empty array.
        if (mValues == null) {
            return null;
        }
        int pos = mPicker.getValue();
        return mValues[pos];
    }

}
