/*
 * Shows a hint layout in a default-themed alert dialog. Only the ok view is registered, once the
 * dialog is shown and before the base class's onShow runs.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.R;

public class InsImgPickHintDialog extends BaseDialog{
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog mDialog = new AlertDialog.Builder(requireContext())
				.setView(R.layout.dialog_ins_img_post_hint)
				.create();
		
		mDialog.setOnShowListener(this);
		return mDialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		registerClickEvent(R.id.ok);
		super.onShow(dialog);
	}
}
