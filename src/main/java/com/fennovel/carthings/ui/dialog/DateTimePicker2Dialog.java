/*
 * Offers a year, month and day picker limited to dates up to today. Years span ten years back
 * through the current one, the current year's months stop at the current month, and the current
 * month's days stop at today. onShow seeds the pickers from today and listens to year and month,
 * and onValueChange rebuilds the month and day ranges through getMaxMonth, getInitMonth, getMaxDay
 * and getInitDayOfMonth. getValue and set need onShow to have run, because the picker fields are
 * assigned there.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Views;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimePicker2Dialog extends BaseDialog implements NumberPicker.OnValueChangeListener{
	private static final String TAG = "DateTimePicker2Dialog";
	private NumberPicker mYearPicker, mMonthPicker, mDayPicker;
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog mDialog = new AlertDialog.Builder(requireContext(), R.style.BTTDialog)
				.setView(R.layout.dialog_date_time_picker_2)
				.create();
		// The fragment's cancelable flag is what stops back presses and outside taps from closing
		// the dialog.
		setCancelable(false);
		mDialog.setOnShowListener(this);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		return mDialog;
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		registerClickEvent(R.id.ok, R.id.cancel);
		
		mYearPicker = Views.find(getDialog(), R.id.yearPicker);
		mMonthPicker = Views.find(getDialog(), R.id.monthPicker);
		mDayPicker = Views.find(getDialog(), R.id.dayPicker);
		
		mYearPicker.setOnValueChangedListener(this);
		mMonthPicker.setOnValueChangedListener(this);
		
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		
		int currentYear = calendar.get(Calendar.YEAR);
		setupYearPicker(currentYear);
		// The month range is 1 to the current month, with the current month selected.
		// Calendar.MONTH is 0-based, hence the +1.
		setupMonthPicker(1, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.MONTH) + 1);
		setupDayPicker(1, getMaxDay(calendar), getInitDayOfMonth(calendar));
		
		super.onShow(dialog);
	}
	
	/**
	 * The range is the current year minus 10 through the current year. The local named
	 * currentMonth holds the year, and the argument only sets the selected value.
	 */
	private void setupYearPicker(int currentYeah){
		int currentMonth = Calendar.getInstance().get(Calendar.YEAR);
		mYearPicker.setMinValue(currentMonth - 10);
		mYearPicker.setMaxValue(currentMonth);
		mYearPicker.setValue(currentYeah);
	}
	
	private void setupMonthPicker(int min, int max, int current){
		mMonthPicker.setMinValue(min);
		mMonthPicker.setMaxValue(max);
		mMonthPicker.setValue(current);
	}
	
	private void setupDayPicker(int min, int max, int current){
		mDayPicker.setMinValue(min);
		mDayPicker.setMaxValue(max);
		mDayPicker.setValue(current);
	}
	
	public long getValue(){
		int month = mMonthPicker.getValue() - 1;
		int year = mYearPicker.getValue();
		int day = mDayPicker.getValue();
		
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		// clear() leaves hour, minute and second at zero, so the result is midnight of the chosen
		// date in the default time zone, in milliseconds.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Copies a calendar's date into the pickers and rebuilds the month and day ranges for its year
	 * and month, so the limits up to today still apply.
	 */
	public void set(Calendar calendar){
		int Y = calendar.get(Calendar.YEAR);
		mYearPicker.setValue(Y);
		
		int maxMonth = getMaxMonth(Y);
		setupMonthPicker(1, maxMonth, calendar.get(Calendar.MONTH) + 1);
		
		setupDayPicker(1, getMaxDay(calendar), getInitDayOfMonth(calendar));
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		mDayPicker.setValue(d);
	}
	
	/**
	 * Returns 12, or the current 1-based month when Y is the current year: 5 while the current
	 * Calendar.MONTH is 4.
	 */
	private int getMaxMonth(int Y){
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		int month = 12;
		if(calendar.get(Calendar.YEAR) == Y) {
			month = calendar.get(Calendar.MONTH) + 1;
		}
		return month;
	}
	
	/**
	 * Returns the length of the calendar's month, except in the current year and month, where it
	 * returns today's day. That gives 30 for a past 30-day month but 12 on the 12th of the current
	 * one.
	 */
	private int getMaxDay(Calendar calendar){
		int Y = calendar.get(Calendar.YEAR);
		int M = calendar.get(Calendar.MONTH);
		int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
		
		Calendar instance = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		int currentYear = instance.get(Calendar.YEAR);
		int currentMonth = instance.get(Calendar.MONTH);
		int currentDay = instance.get(Calendar.DAY_OF_MONTH);
		
		if(Y == currentYear && M == currentMonth) {
			actualMaximum = currentDay;
		}
		return actualMaximum;
	}
	
	/**
	 * Keeps the month picker's value unless Y is the current year and the current month is
	 * earlier. With 9 selected and 5 as the current month, switching to the current year gives 5.
	 */
	private int getInitMonth(int Y){
		int nextMonth = mMonthPicker.getValue();
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		int currentMonth = nextMonth;
		if(calendar.get(Calendar.YEAR) == Y) {
			currentMonth = calendar.get(Calendar.MONTH) + 1;
			if(currentMonth < nextMonth) {
				return currentMonth;
			}
		}
		return nextMonth;
	}
	
	/**
	 * Returns the calendar's day of month, capped at today's day only when the calendar falls in
	 * the current year and month.
	 */
	private int getInitDayOfMonth(Calendar calendar){
		
		int Y = calendar.get(Calendar.YEAR);
		int M = calendar.get(Calendar.MONTH);
		int currentMaxDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		Calendar instance = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
		int currentYear = instance.get(Calendar.YEAR);
		int currentMonth = instance.get(Calendar.MONTH);
		int currentDay_OF_MONTH = instance.get(Calendar.DAY_OF_MONTH);
		
		if(Y == currentYear && M == currentMonth && currentMaxDay > currentDay_OF_MONTH) {
			currentMaxDay = currentDay_OF_MONTH;
		}
		return currentMaxDay;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal){
		int id = picker.getId();
		if(id == R.id.yearPicker) {
			int maxMonth = getMaxMonth(newVal);
			int initMonth = getInitMonth(newVal);
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
			setupMonthPicker(1, maxMonth, initMonth);
			// Today's day of month becomes the initial day, capped at the chosen month's length.
			int today = calendar.get(Calendar.DAY_OF_MONTH);
			// Day 1 is set before the year and month so the lenient Calendar cannot overflow. With
			// today as the 31st, moving to a 30-day month would otherwise push into the next
			// month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, newVal);
			calendar.set(Calendar.MONTH, initMonth - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DATE)));
			setupDayPicker(1, getMaxDay(calendar), getInitDayOfMonth(calendar));
			
		} else if(id == R.id.monthPicker) {
			int year = mYearPicker.getValue();
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA);
			// After clear() the day reads back as 1, so getInitDayOfMonth returns 1 and any month
			// change resets the day picker to the 1st.
			calendar.clear();
			calendar.set(Calendar.YEAR, year);
			
			calendar.set(Calendar.MONTH, newVal - 1);
			setupDayPicker(1, getMaxDay(calendar), getInitDayOfMonth(calendar));
		}
	}
}
