/*
 * Non-cancelable update prompt pinned to the top of the screen, with a close button and a
 * go-update button. Both buttons go through BaseDialog's click dispatch. There, a registered
 * listener can tell them apart by which (negative or positive) and decides whether the dialog
 * closes.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.fennovel.carthings.R;

public class AppUpdateHintDialog extends BaseDialog{

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog
                .Builder(getContext(), R.style.TTBDialog)
                .setTitle(R.string.update)
                .setView(R.layout.dialog_app_update_hint)
                .setNegativeButton(R.string.close, this    )
                .setPositiveButton(R.string.go_update, this)
                .create();

        dialog.setOnShowListener( this );
        setCancelable( false );

        Window window = dialog.getWindow();
        // getWindow can return null, so the gravity is set only when a window exists.
        if(window != null){
            window.setGravity(Gravity.TOP);
        }

        return dialog;
    }
}
