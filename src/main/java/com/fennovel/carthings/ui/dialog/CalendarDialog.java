/*
 * Plain dialog showing the dialog_calendar layout with a cancel button. The button click goes
 * through BaseDialog's click dispatch, which dismisses unless a registered listener returns false.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.R;

public class CalendarDialog extends BaseDialog{

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog
                .Builder( requireContext() )
                .setView(R.layout.dialog_calendar)
                .setNegativeButton( R.string.cancel, this )
                .create();
        dialog.setOnShowListener( this );
        return dialog;
    }

    /**
     * Only delegates, so a listener set through setOnShowListener is still called when the dialog
     * shows.
     */
    @Override
    public void onShow(DialogInterface dialog) { super.onShow(dialog); }
}
