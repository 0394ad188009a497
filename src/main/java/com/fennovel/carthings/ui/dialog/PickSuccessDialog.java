/*
 * Shows a reward-claimed notice from a custom layout in its own style, and the user cannot close
 * it by back press or outside touch. onCreate reads the arguments bundle into mArgs. Once the
 * dialog is shown, only the del view is registered for clicks.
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
 * 领取奖励成功
 */
public class PickSuccessDialog extends BaseDialog {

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
                .setView(R.layout.dialog_pick_reward)
                .create();
        dialog.setOnShowListener(this);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Registration waits for onShow because the layout's views are looked up inside the shown
        // dialog.
        registerClickEvent(R.id.del);
    }
}
