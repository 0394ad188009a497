/*
 * Wraps five number pickers for year, month, day, hour and minute in a standard AlertDialog with
 * ok and cancel buttons, and turns the selection into epoch milliseconds. All ranges are set in
 * onShow once the layout exists. updateDayRange recomputes the day picker's upper bound whenever
 * the year or month changes. getValue needs onShow to have run.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Views;

import java.util.Calendar;

/**
 * Five wheels. The day range follows the chosen month and year.
 */
public class DateTimePickerDialog extends BaseDialog{
	
	private NumberPicker mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker;
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Dialog dialog = new AlertDialog.Builder(requireContext())
				.setView(R.layout.dialog_date_time_picker)
				.setPositiveButton(R.string.ok, this)
				.setNegativeButton(R.string.cancel, this)
				.create();
		
		dialog.setOnShowListener(this);
		return dialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		super.onShow(dialog);
		mYearPicker = Views.find(getDialog(), R.id.yearPicker);
		mMonthPicker = Views.find(getDialog(), R.id.monthPicker);
		mDayPicker = Views.find(getDialog(), R.id.dayPicker);
		mHourPicker = Views.find(getDialog(), R.id.hourPicker);
		mMinutePicker = Views.find(getDialog(), R.id.minutePicker);
		
		// Order matters: setupDayPicker reads the year and month values, so those pickers must get
		// their ranges first.
		setupYearPicker();
		setupMonthPicker();
		setupDayPicker();
		setupHourPicker();
		setupMinutePicker();
	}
	
	private void setupYearPicker(){
		int currentMonth = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from the current year to ten years ahead. The local named currentMonth holds
		// the year.
		mYearPicker.setMinValue(currentMonth);
		mYearPicker.setMaxValue(currentMonth + 10);
	}
	
	private void setupMonthPicker(){
		mMonthPicker.setMinValue(1);
		mMonthPicker.setMaxValue(12);
	}
	
	private void setupDayPicker(){
		mDayPicker.setMinValue(1);
		updateDayRange();
		// One listener serves both wheels and only recomputes the day range, ignoring the values
		// it receives.
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener(){
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal){
				updateDayRange();
			}
		};
		mYearPicker.setOnValueChangedListener(listener);
		mMonthPicker.setOnValueChangedListener(listener);
	}
	
	private void updateDayRange(){
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Day 1 keeps getActualMaximum measuring the chosen month: month 2 in a leap year gives
		// 29. setMaxValue pulls a selected day above the new maximum down to it.
		calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
		mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
	
	private void setupHourPicker(){
		// Hours run 0..23; Calendar is lenient by default, so hour 24 would roll into the next day.
		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
	}
	
	private void setupMinutePicker(){
		// Minutes run 0..59; minute 60 would likewise roll into the next hour.
		mMinutePicker.setMinValue(0);
		mMinutePicker.setMaxValue(59);
	}
	
	public long getValue(){
		int year = mYearPicker.getValue();
		int month = mMonthPicker.getValue() - 1;
		int day = mDayPicker.getValue();
		int hour = mHourPicker.getValue();
		int minute = mMinutePicker.getValue();
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so the value is exact to the minute in the
		// default time zone.
		calendar.clear();
		calendar.set(year, month, day,hour,minute);
		return calendar.getTimeInMillis();
	}
}
