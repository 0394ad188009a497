/*
 * Static system helpers: soft keyboard control through InputMethodManager, an API-level check used
 * by other helpers, and a probe for an su binary. The keyboard methods quietly do nothing when the
 * view is null or the service is missing.
 */
package com.fennovel.carthings.util;

import android.content.Context;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;

public class Sys {

	public static void toggleSoftInput(Context c) {

		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) return;
		
		// Shows the keyboard if hidden, hides it if shown; HIDE_NOT_ALWAYS keeps one the user
		// opened explicitly open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void showSoftInput(View view) {

		if (view == null) return;
		
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) return;

		// The input method only shows for the focused view, so focus is requested first.
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	public static void hideSoftInput(View view, ResultReceiver resultReceiver) {

		if (view == null) return;
		
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) return;
		
		view.requestFocus();
		// The window token identifies the window whose keyboard to close; the receiver, if given,
		// gets the result code.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
	}

	public static void hideSoftInput(View view) {
		hideSoftInput(view, null);
	}

	public static boolean checkApi(int version) {
		return Build.VERSION.SDK_INT >= version;
	}

	/**
	 * True when launching "su" succeeds, meaning the binary exists and runs; the process is
	 * destroyed in finally right away. Whether root was granted is not checked.
	 */
	public static boolean isRootAvailable() {

		Process p = null;
		try {
			p = Runtime.getRuntime().exec("su");
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
	}
	
	
}
