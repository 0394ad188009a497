/*
 * Offers album and camera choices in a bottom-anchored dialog and launches the image picker
 * library for the parent fragment. onCreate reads the images already chosen and the count limit
 * from the arguments. onClick refuses to open the picker once that limit is reached; otherwise it
 * starts the picker in multi-select album mode or single camera mode, themed with the app's
 * colors.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Graphs;
import com.fennovel.carthings.util.Intents;
import com.fennovel.carthings.util.Msgs;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;

public class ImagePickDialog extends BaseDialog{
	/**
	 * The upper bound on selected images. It is replaced by the "imgLimit" argument when arguments
	 * exist, with 9 as the default either way.
	 */
	private int                limit = 9;
	private ArrayList<Image> mSelectedItems;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// A missing "imgs" list becomes an empty one, so the size checks in onClick always have a
		// list to read.
		mSelectedItems = (ArrayList<Image>) Intents.getSerialData(args, "imgs");
		if(mSelectedItems == null) {
			mSelectedItems = new ArrayList<>();
		}
		if(args != null) {
			limit = args.getInt("imgLimit", 9);
		}
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog mDialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
				.setView(R.layout.dialog_image_pick)
				.create();
		
		mDialog.setOnShowListener(this);
		Window window = mDialog.getWindow();
		if(window != null) {
			window.setGravity(Gravity.BOTTOM);
		}
		return mDialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		super.onShow(dialog);
		registerClickEvent(R.id.album, R.id.camera, R.id.cancel);
	}
	
	@Override
	public void onClick(View v){
		int windowBackgroundColor = getResources().getColor(R.color.windowBackground);
		int colorPrimary = getResources().getColor(R.color.colorPrimary);
		int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
		// The picker takes colors as "#"-prefixed hex strings, so each resource color is converted
		// first.
		String backgroundColor = "#" + Graphs.getHexString(windowBackgroundColor);
		String statusBarColor = "#" + Graphs.getHexString(colorPrimary);
		String toolBackgroundColor = "#" + Graphs.getHexString(colorPrimaryDark);
		switch(v.getId()) {
			case R.id.album: {
				// At or above the limit the dialog shows a toast, closes and returns before
				// super.onClick.
				if(mSelectedItems.size() >= limit) {
					Msgs.shortToast(getContext(), "图片数量已超过限制，请删除后再添");
					dismiss();
					return;
				} else {
					// Starting from the parent fragment sends the result there. The current
					// selection is passed in, and setMaxSize caps the multi-select at the limit.
					ImagePicker.with(getParentFragment())
							.setFolderMode(true)
							.setShowCamera(true)
							.setMultipleMode(true)
							.setSavePath(getString(R.string.app_name))
							.setSelectedImages(mSelectedItems)
							.setMaxSize(limit)
							.setBackgroundColor(backgroundColor)
							.setStatusBarColor(statusBarColor)
							.setToolbarColor(toolBackgroundColor)
							.start();
				}
			}
			break;
			case R.id.camera:
				if(mSelectedItems.size() >= limit) {
					Msgs.shortToast(getContext(), "图片数量已超过限制，请删除后再添");
					dismiss();
					return;
				} else {
					// Camera-only, single-shot mode. Unlike the album branch, it sets no max size.
					ImagePicker.with(getParentFragment())
							.setFolderMode(true)
							.setMultipleMode(false)
							.setSavePath(getString(R.string.app_name))
							.setCameraOnly(true)
							.setSelectedImages(mSelectedItems)
							.setBackgroundColor(backgroundColor)
							.setStatusBarColor(statusBarColor)
							.setToolbarColor(toolBackgroundColor)
							.start();
				}
				break;
			default:
		}
		
		// Every path that did not return ends in the base class handler, cancel included.
		super.onClick(v);
	}
}
