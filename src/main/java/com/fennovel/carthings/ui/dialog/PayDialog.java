/*
 * Shows a payment dialog at the bottom of the screen, built from a custom layout, and wires its
 * pay button once the window appears. The fragment is its own show listener, so the button
 * registration in onShow runs only after the dialog is displayed.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.fennovel.carthings.R;

/**
 * 支付
 */
public class PayDialog extends BaseDialog {

    private static final String TAG = "PayDialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.BTTDialogDefault)
                .setView(R.layout.dialog_pay_pre)
                .create();
        // Without this listener, onShow never runs and the pay button is never registered.
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity on the window pins the dialog to the bottom edge instead of the default
            // centre.
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        registerClickEvent(R.id.pay);
        super.onShow(dialog);
    }

}
