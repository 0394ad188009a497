/*
 * Shows a standard message dialog whose title, message and button texts come from the fragment
 * arguments, with this fragment handling button clicks and the show event.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Strings;

public class HintDialog extends BaseDialog{
	
	private Bundle mArgs;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The arguments are fetched here because onCreateDialog reads them next in the fragment
		// lifecycle.
		mArgs = ensureArgs();
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// The positive and negative texts fall back to the ok and cancel strings when their keys
		// are missing. The neutral text has no string resource fallback.
		CharSequence posBtnTxt = mArgs.getCharSequence("dialogPosBtnTxt", getString(R.string.ok));
		CharSequence negBtnTxt = mArgs.getCharSequence("dialogNegBtnTxt", getString(R.string.cancel));
		CharSequence neuBtnTxt = mArgs.getCharSequence("dialogNeuBtnTxt", "");
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.BaseDialog)
				.setTitle(mArgs.getCharSequence("dialogTitle"))
				.setMessage(mArgs.getCharSequence("dialogMsg"));
		if(!Strings.isNullOrEmpty(posBtnTxt)){
			builder.setPositiveButton(posBtnTxt, this);
		}
		if(!Strings.isNullOrEmpty(negBtnTxt)){
			builder.setNegativeButton(negBtnTxt, this);
		}
		if(!Strings.isNullOrEmpty(neuBtnTxt)){
			builder.setNeutralButton(neuBtnTxt, this);
		}
		
		Dialog dialog = builder.create();
		dialog.setOnShowListener(this);
		return dialog;
	}
}
