/*
 * Shows an input dialog at the bottom of the screen with ok and cancel buttons, both delivered to
 * this fragment as the click listener.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.fennovel.carthings.R;

/**
 * 显示一个可以修改信息字段
 */
public class UpdateFieldDialog extends BaseDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getContext(), R.style.UpdateFieldDialog)
                .setView(R.layout.dialog_input)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
        // The fragment and the dialog are both made non-cancelable, so back presses and outside
        // touches leave the input open until a button is pressed.
        setCancelable(false);
        dialog.setCancelable(false);
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

}
