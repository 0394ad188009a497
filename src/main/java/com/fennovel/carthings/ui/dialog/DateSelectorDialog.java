/*
 * Shows a bottom-anchored year and month wheel picker and returns the first day of the chosen
 * month to the target fragment. onShow looks up the wheels once the dialog appears, fills the year
 * wheel with the current year and the ten after it, and preselects position 5 on both wheels. On
 * ok, onClick reads each wheel's entry by position, builds a cleared Calendar and passes it to the
 * target fragment's onActivityResult.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateSelectorDialog extends BaseDialog{
	private WheelPicker mYearPicker;
	private WheelPicker mMonthPicker;
	private Bundle mArgs;
	private static final String TAG = "DateSelectorDialog";
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog mDialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
				.setView(R.layout.dialog_date_picker)
				.create();
		
		mDialog.setOnShowListener(this);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		return mDialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		registerClickEvent(R.id.ok, R.id.cancel);
		
		mYearPicker = Views.find(getDialog(), R.id.yearPicker);
		mMonthPicker = Views.find(getDialog(), R.id.monthPicker);
		
		// Position 5 is the sixth entry of the month wheel's data. On the year wheel it is the
		// current year plus five.
		mMonthPicker.setSelectedItemPosition(5);
		mYearPicker.setData(Arrays.asList(getYearArray()));
		mYearPicker.setSelectedItemPosition(5);
		// The year selection is only logged here; no other wheel depends on it.
		mYearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position){
				Logger.e(TAG, "year selected >>> " + position);
			}
		});
	}
	
	
	
	private String[] getYearArray(){
		int length = 11;
		String[] years = new String[length];
		int year = Integer.parseInt(Dates.get().applyPattern("yyyy").fromDate());
		int i = 0;
		while(i < years.length){
			years[i] = year +"";
			i++;
			year++;
		}
		return years;
	}
	
	@Override
	public void onClick(View v){
		if(v.getId() == R.id.ok) {
			Fragment targetFragment = getTargetFragment();
			if(targetFragment != null) {
				Intent intent = new Intent();
				Calendar calendar = Calendar.getInstance();
				List yearData = mYearPicker.getData();
				
				// Taking the position modulo the list size keeps the index in range: position 11
				// with 11 years reads index 0.
				int year = Integer.valueOf(((String) yearData.get(mYearPicker.getCurrentItemPosition() % yearData.size())));
				List monthData = mMonthPicker.getData();
				int month = Integer.valueOf(((String) monthData.get(mMonthPicker.getCurrentItemPosition() % monthData.size())));
				
				Logger.e(TAG, "year >>> "+year +", years  >>>"+yearData+",selectedPos = "+mYearPicker.getCurrentItemPosition());
				// Clearing drops the current time, so the result is midnight on day 1 of the
				// chosen month. month - 1 converts the wheel's 1-based value to Calendar's 0-based
				// month.
				calendar.clear();
				calendar.set(year,month - 1,1);
				intent.putExtra("date", calendar);
				targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			}
		}
		
		// Both ok and cancel end here and close the dialog.
		dismiss();
	}
}
