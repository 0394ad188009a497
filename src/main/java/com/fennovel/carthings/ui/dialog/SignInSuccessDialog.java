/*
 * Shows a non-cancelable sign-in-complete notice from a custom layout, in the same style as the
 * reward-claimed dialog. onCreate reads the arguments into mArgs. Once the dialog is shown, only
 * the del view is registered for clicks.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.R;

/**
 * Its lifecycle matches PickSuccessDialog; only the inflated layout differs.
 */
public class SignInSuccessDialog extends BaseDialog {

    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.PickSuccessDialog)
                .setView(R.layout.dialog_sign_in_done)
                .create();
        dialog.setOnShowListener(this);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The del view is registered after super.onShow, so the lookup runs in the displayed
        // dialog.
        registerClickEvent(R.id.del);
    }
}
