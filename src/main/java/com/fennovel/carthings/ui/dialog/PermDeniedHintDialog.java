/*
 * Tells the user which permissions were refused and offers three buttons (authorize, cancel and
 * settings), all delivered to this fragment as the click listener. The refused names travel in the
 * fragment arguments under "perms": getInstance sets them, and onCreate reads them back. When that
 * array is null or empty, onCreate dismisses the dialog at once. On show, the hint text puts the
 * names one per line between two string resources.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

/**
 * 权限拒绝提醒
 */
public class PermDeniedHintDialog extends BaseDialog {

    /**
     * 被拒绝的权限
     */
    private String[] mDeniedPerms;

    public static PermDeniedHintDialog getInstance(String... perms) {
        Bundle args = new Bundle();
        // The key here must match the one read in onCreate.
        args.putStringArray("perms", perms);
        PermDeniedHintDialog dialog = new PermDeniedHintDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeniedPerms = ensureArgs().getStringArray("perms");
        if (Preconditions.isNullOrEmpty(mDeniedPerms)) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.hint)
                .setView(R.layout.dialog_perm)
                .setPositiveButton(R.string.authorize, this)
                .setNegativeButton(R.string.cancel, this)
                .setNeutralButton(R.string.action_setting, this)
                .create();
        // Back presses and outside touches cannot close this dialog.
        setCancelable(false);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        TextView hint = Views.find(getDialog(), R.id.hint);
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append(getString(R.string.permission_denied_hint));
        // Each name ends with a newline, so perms A and B give intro, "A\nB\n", then the closing
        // text.
        for (String perm : mDeniedPerms) {
            contentBuilder.append(perm)
                    .append("\n");
        }
        contentBuilder.append(getString(R.string.permission_denied_2_hint));
        hint.setText(contentBuilder);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as the user leaving the screen, closes the dialog. Allowing state loss
        // avoids the exception a plain dismiss throws once state has been saved.
        dismissAllowingStateLoss();
    }
}
