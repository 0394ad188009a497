/*
 * Shows a bottom-anchored, non-cancelable NumberPicker filled with the rel_contact string array,
 * with ok and cancel buttons. onCreate loads the array. onShow finds and fills the picker, so
 * mRelPicker is null until the dialog is shown. getValue works only after that.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Views;

/**
 * 关系选择
 */
public class RelPickerDialog extends BaseDialog {

    private NumberPicker mRelPicker;
    private String[] rel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        // Loaded once per fragment creation, so the labels and getValue always index the same
        // array.
        rel = resources.getStringArray(R.array.rel_contact);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(requireContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_picker_single)
                .create();
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        setCancelable(false);
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        registerClickEvent(R.id.ok, R.id.cancel);
        mRelPicker = Views.find(getDialog(), R.id.picker);
        // Filling happens here rather than in onCreateDialog because the picker view can be found
        // only once the dialog is shown.
        setupRelPicker();
        super.onShow(dialog);
    }

    private void setupRelPicker() {
        // The labels are set before the range. The fresh picker starts with a one-slot range,
        // which any non-empty array covers.
        mRelPicker.setDisplayedValues(rel);
        mRelPicker.setMaxValue(rel.length - 1);
        mRelPicker.setMinValue(0);
    }

    public String getValue() {
        // minValue is 0, so the picker's position indexes rel directly: position 2 returns the
        // third relation.
        int pos = mRelPicker.getValue();
        return rel[pos];
    }
}
