/*
 * Shows a bottom-anchored dialog built from the house pay setup layout that back presses and
 * outside taps cannot dismiss. Its ok and cancel views are registered once the dialog is shown.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.fennovel.carthings.R;

public class HousePaySetupDialog extends BaseDialog{
	private static final String TAG = "HousePaySetupDialog";
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Dialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialogDefault)
				.setView(R.layout.dialog_house_pay_setup)
				.create();
		// Both the dialog and the fragment are made non-cancelable, because the fragment applies
		// its own flag to the dialog it shows.
		dialog.setCancelable(false);
		dialog.setOnShowListener(this);
		setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		if(dialogWindow != null) {
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		return dialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		registerClickEvent(R.id.ok, R.id.cancel);
		super.onShow(dialog);
	}
	
	
}
