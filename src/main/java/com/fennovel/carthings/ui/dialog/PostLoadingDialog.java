/*
 * Shows a non-cancelable loading indicator while data is posted, and turns the back key into a
 * callback instead of a dismissal. The back key goes first to the parent fragment. Only when the
 * parent does not implement OnLoadingDialogBackPressedListener does it go to the host activity,
 * always tagged TYPE_POST. The receiver decides what happens next.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.fennovel.carthings.R;
import com.fennovel.carthings.interfaze.OnLoadingDialogBackPressedListener;

/**
 * 请求post数据中的加载动画提醒
 */
public class PostLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Loading_Post_Dialog)
                .setView(R.layout.part_loading_post)
                .create();
        setCancelable(false);
        // Because the dialog is non-cancelable, this key listener is the only path by which a back
        // press reaches the owner.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // onKey receives both the down and the up event of one press, so the listener can be
        // called twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment parent = getParentFragment();
            if (parent instanceof OnLoadingDialogBackPressedListener) {
                ((OnLoadingDialogBackPressedListener) parent).onDialogBackPressed(OnLoadingDialogBackPressedListener.TYPE_POST);
                return true;
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof OnLoadingDialogBackPressedListener) {
                    ((OnLoadingDialogBackPressedListener) activity).onDialogBackPressed(OnLoadingDialogBackPressedListener.TYPE_POST);
                    return true;
                }
            }
        }
        // Other keys, and a back press with no listener, fall through to default handling, which
        // cannot cancel this dialog.
        return false;
    }
}
