/*
 * Shows a bottom-anchored three-wheel year, month and day picker and reports the chosen date to
 * the target fragment. onCreateDialog builds the dialog and sets itself as the show listener.
 * onShow then looks up the wheels, fills the year wheel, and wires the year and month wheels so
 * that each selection rebuilds the day wheel for that month's length. On ok, onClick reads the
 * wheels back through getYear, getMonth and getDay, packs a Calendar into an Intent and calls the
 * target fragment's onActivityResult directly.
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

public class DateChoiceDialog extends BaseDialog{
	private static final String TAG = "DateChoiceDialog";
	/**
	 * These are assigned only in onShow, so getYear, getMonth, getDay and onClick depend on the
	 * dialog having been shown.
	 */
	private WheelPicker mYearPicker, mMonthPicker, mDayPicker;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog mDialog = new AlertDialog.Builder(requireContext(), R.style.BTTDialog)
				.setView(R.layout.dialog_date_picker)
				.create();
		
		// The wheels live in the inflated layout, so their setup waits for onShow.
		mDialog.setOnShowListener(this);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		
		return mDialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		registerClickEvent(R.id.ok, R.id.cancel);
		
		mYearPicker = Views.find(getDialog(), R.id.yearPicker);
		mMonthPicker = Views.find(getDialog(), R.id.monthPicker);
		// Selects the sixth entry of the month wheel's data. Its entries are parsed later as
		// 1-based month numbers.
		mMonthPicker.setSelectedItemPosition(5);
		
		mYearPicker.setData(Arrays.asList(getYearArray()));
		// Year entries run upward from the current year, so position 5 preselects the current year
		// plus five.
		mYearPicker.setSelectedItemPosition(5);
		mYearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position){
				Logger.e(TAG, "year selected >>> " + position);
				int year = Integer.valueOf(((String) data));
				int month = getMonth();
				
				// month picker values are 1-based, Calendar months are 0-based
				Calendar calendar = Calendar.getInstance();
				// Day 1 keeps the lenient Calendar from rolling over. With today's day still set
				// to 31, a 30-day month would otherwise report the following month's length.
				calendar.set(year, month - 1, 1);
				int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				
				Logger.w(TAG, "year=" + year + ",month=" + month + ",daysOfMonth=" + daysOfMonth);
				mDayPicker.setData(Arrays.asList(getDayArray(daysOfMonth)));
			}
		});
		
		mDayPicker = Views.find(getDialog(), R.id.dayPicker);
		mMonthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener(){
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position){
				int year = getYear();
				int month = Integer.valueOf(((String) data));
				
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month - 1, 1);
				
				int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				Logger.w(TAG, "year=" + year + ",month=" + month + ",daysOfMonth=" + daysOfMonth);
				mDayPicker.setData(Arrays.asList(getDayArray(daysOfMonth)));
			}
		});
	}
	
	private int getYear(){
		List yearData = mYearPicker.getData();
		// The remainder keeps the index inside the list: with 11 years, a position of 13 reads
		// index 2.
		return Integer.valueOf(((String) yearData.get(mYearPicker.getCurrentItemPosition() % yearData.size())));
	}
	
	private int getMonth(){
		List data = mMonthPicker.getData();
		return Integer.valueOf(((String) data.get(mMonthPicker.getCurrentItemPosition() % data.size())));
	}
	
	private int getDay(){
		List data = mDayPicker.getData();
		return Integer.valueOf(((String) data.get(mDayPicker.getCurrentItemPosition() % data.size())));
	}
	
	/**
	 * Builds 11 consecutive year strings starting at the current year, so Y through Y+10.
	 */
	private String[] getYearArray(){
		int length = 11;
		String[] years = new String[length];
		int year = Integer.parseInt(Dates.get().applyPattern("yyyy").fromDate());
		int i = 0;
		while(i < years.length){
			years[i] = year + "";
			i++;
			year++;
		}
		return years;
	}
	
	/**
	 * Returns "1" through daysOfMonth as strings, for example 28 entries for a 28-day month. A
	 * count of zero gives an empty array.
	 */
	private String[] getDayArray(int daysOfMonth){
		String[] days = new String[daysOfMonth];
		
		int i = 0;
		while(i < daysOfMonth){
			days[i] = (i + 1) + "";
			i++;
		}
		return days;
	}
	
	@Override
	public void onClick(View v){
		if(v.getId() == R.id.ok) {
			Fragment targetFragment = getTargetFragment();
			if(targetFragment != null) {
				Intent intent = new Intent();
				Calendar calendar = Calendar.getInstance();
				// clear() zeroes the time fields, so the result is midnight of the chosen day
				// instead of carrying the current time.
				calendar.clear();
				calendar.set(getYear(), getMonth() - 1, getDay());
				// Calendar is Serializable, so it travels as a serializable extra under the "date"
				// key.
				intent.putExtra("date", calendar);
				targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			}
		}
		// Both ok and cancel reach this call and close the dialog. Only ok with a target fragment
		// sends a result.
		dismiss();
	}
}
