/*
 * NumberPicker that styles its selection dividers and blocks typing by writing the parent class's
 * private fields through reflection. Every constructor calls init, which first caches the parent's
 * input EditText and wheel Paint. init then applies divider drawable, height, spacing and colour
 * from styled attributes and disables text entry. Each reflective setter swallows any exception,
 * so on a platform whose fields differ the picker keeps its stock look. setOnValueChangedListener
 * wraps the caller's listener in a forwarding inner class.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.fennovel.carthings.R;

import java.lang.reflect.Field;

public class MyPicker extends NumberPicker {

	/**
	 * Divider tint used when attribute 1 is absent.
	 */
	private static int SELECTION_DIVIDER_COLOR_DEF = 0xff888888;

	private static int SELECTION_TEXT_COLOR_DEF = Color.BLACK;
	/**
	 * Given in dp and converted to pixels in init. At a density of 2.0, 48 dp becomes 96 px.
	 */
	private static int UNSCALED_DEF_SELECTION_DIVIDERS_DISTANCE = 48;

	public MyPicker(Context context) {
		this(context, null);
	}

	public MyPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0 ,0);
	}

	public MyPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr ,0);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Both fields are the parent's private objects reached by reflection; they stay null if the
	 * lookup fails.
	 */
	private EditText mInputText;
	private Paint mSelectorWheelPaint;

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		// This must run first, because disableInput and setSelectionTextColor return early while
		// these fields are null.
		findInputText();


		// Styleable indices used below: 0 is the divider drawable, 1 the divider colour, 2 the
		// divider height, 3 the divider spacing and 4 the text colour.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyPicker, defStyleAttr, defStyleRes);
		Drawable dividerDrawable = ta.getDrawable(0);
		if (dividerDrawable != null) {
			setSelectionDivider(dividerDrawable);
		}

		// The default height is 1 dp, truncated to whole pixels by the int cast.
		setSelectionDividerHeight(ta.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
		setSelectionDividersDistance(ta.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, UNSCALED_DEF_SELECTION_DIVIDERS_DISTANCE, getResources().getDisplayMetrics())));

		// The tint is applied after any custom drawable from index 0 has been installed, so it
		// colours whichever drawable is now in place.
		setSelectionDividerColor(ta.getColor(1, SELECTION_DIVIDER_COLOR_DEF));
		setSelectionTextColor(ta.getColor(4, SELECTION_TEXT_COLOR_DEF));

		ta.recycle();

		disableInput();

	}

	private void findInputText() {
		try {
			{
				// Both lookups share one try. If the first field is missing, the second is never
				// read and both stay null.
				Field mInputTextField = NumberPicker.class.getDeclaredField("mInputText");
				mInputTextField.setAccessible(true);
				mInputText = (EditText) mInputTextField.get(this);
			}
			{
				Field mSelectorWheelPaint = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
				mSelectorWheelPaint.setAccessible(true);
				this.mSelectorWheelPaint = (Paint) mSelectorWheelPaint.get(this);
			}

		} catch (Exception err) {
		}
	}

	private void disableInput() {
		if (mInputText == null) {
			return;
		}
		// The number can no longer take focus and has no text input type, so tapping it does not
		// start editing.
		mInputText.setFocusable(false);
		mInputText.setInputType(InputType.TYPE_NULL);
		postInvalidate();
	}

	public void setSelectionDivider(Drawable drawable) {
		try {
			Field mSelectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
			mSelectionDivider.setAccessible(true);
			// Replaces the parent's divider drawable; postInvalidate schedules the redraw from any
			// thread.
			mSelectionDivider.set(this, drawable);
			postInvalidate();
		} catch (Exception err) {
		}
	}

	public void setSelectionDividerColor(@ColorInt int color) {
		try {
			Field mSelectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
			mSelectionDivider.setAccessible(true);
			Drawable drawable = (Drawable) mSelectionDivider.get(this);
			// SRC_ATOP paints the colour over the drawable's existing pixels while keeping its
			// shape. A null drawable throws, and the catch ignores it.
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			drawable.invalidateSelf();
			postInvalidate();
		} catch (Exception err) {
		}
	}

	@Override
	public void setSelectionDividerHeight(int height) {
		try {
			Field mSelectionDivider = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
			mSelectionDivider.setAccessible(true);
			// Writes the parent's private field rather than calling the parent setter.
			mSelectionDivider.setInt(this, height);
			postInvalidate();
		} catch (Exception err) {
		}
	}

	@Override
	public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
		// A null listener is accepted; the wrapper then turns change events into no-ops.
		super.setOnValueChangedListener(new InternalOnValueChangeListener(onValueChangedListener));
	}

	public void setSelectionTextColor(int color) {
		if (mInputText == null || mSelectorWheelPaint == null) {
			return;
		}
	}

	public void setSelectionDividersDistance(int distance) {
		try {
			Field mSelectionDividersDistance = NumberPicker.class.getDeclaredField("mSelectionDividersDistance");
			mSelectionDividersDistance.setAccessible(true);
			mSelectionDividersDistance.setInt(this, distance);
			postInvalidate();
		} catch (Exception err) {
		}
	}

	/**
	 * Forwards each value change unchanged to the caller's listener, if one was given.
	 */
	private class InternalOnValueChangeListener implements OnValueChangeListener {


		private OnValueChangeListener mOuterListener;

		InternalOnValueChangeListener(@Nullable OnValueChangeListener outerListener) {
			mOuterListener = outerListener;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			if (mOuterListener != null) {
				mOuterListener.onValueChange(picker, oldVal, newVal);
			}
		}
	}

}
