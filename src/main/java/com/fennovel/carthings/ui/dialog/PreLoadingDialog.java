/*
 * Shows a non-cancelable loading indicator while a page's first data is fetched, and forwards the
 * back key to the parent fragment tagged TYPE_PRE. Unlike the post variant, it never asks the host
 * activity. A back press under an activity-hosted instance therefore reaches no owner, and the
 * dialog stays open.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.fennovel.carthings.R;
import com.fennovel.carthings.interfaze.OnLoadingDialogBackPressedListener;

/**
 * 请求pre获取页面数据中的加载动画提醒
 */
public class PreLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Loading_Pre_Dialog)
                .setView(R.layout.part_loading_pre)
                .create();
        setCancelable(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and the up event of one back press reach this check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment parent = getParentFragment();
            if (parent instanceof OnLoadingDialogBackPressedListener) {
                ((OnLoadingDialogBackPressedListener) parent).onDialogBackPressed(OnLoadingDialogBackPressedListener.TYPE_PRE);
                return true;
            }
        }
        // Returning false leaves the key to the dialog, which is non-cancelable and stays open.
        return false;
    }

}
