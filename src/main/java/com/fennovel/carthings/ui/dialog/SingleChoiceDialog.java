/*
 * Wraps a standard single-choice list with a cancel button, built from the arguments passed to
 * getInstance. The "items" array gives the rows, and "checkedPos" gives the preselected row. Both
 * row taps and the cancel button are delivered to this fragment as the click listener.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.R;

/**
 * 封装的一个单选内容提示
 */
public class SingleChoiceDialog extends BaseDialog {

    private Bundle mArgs;

    /**
     * The bundle must hold "items", and may hold "checkedPos".
     */
    public static SingleChoiceDialog getInstance(Bundle args) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    private CharSequence[] getContents() {
        // Returns null when the bundle has no "items" entry.
        return mArgs.getCharSequenceArray("items");
    }

    private int getCheckedPos() {
        // The default -1 is AlertDialog's value for no initial selection.
        return mArgs.getInt("checkedPos", -1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(getContents(), getCheckedPos(), this)
                .setNegativeButton(R.string.cancel, this)
                .create();
        dialog.setOnShowListener(this);
        return dialog;
    }


}
