/*
 * Badge that shows a count and switches between circle and capsule shapes. setValue hides the view
 * for values of 0 or less. For positive values it shows the view and passes the value through the
 * current Formatter, whose string becomes the displayed text. The default formatter also picks the
 * shape and the horizontal padding.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Res;

import java.util.Locale;

public class NumberDotView extends DotView {


	private int mValue;

	/**
	 * 7 gives "7" as a circle and 42 gives "42" as a capsule, both with 6 dp horizontal padding.
	 * 150 gives "99+" as a capsule and keeps the current left padding on both sides. Vertical
	 * padding always keeps the top value.
	 */
	private Formatter mNumberFormatter = (dot, value) -> {

		String txt;
		int hPadding = dot.getPaddingLeft();
		int vPadding = dot.getPaddingTop();
		if (value <= 99) {
			txt = String.format(Locale.getDefault(), "%d", value);
			setMode(value < 10 ? MODE_CIRCLE : MODE_CAPSULE);
			hPadding = getSpacingHForTwoDigits();
		} else {
			txt = "99+";
			setMode(MODE_CAPSULE);
		}
		dot.setPadding(hPadding, vPadding, hPadding, vPadding);
		return txt;
	};

	private Formatter mFormatter;


	public NumberDotView(Context context) {
		this(context, null);
	}

	public NumberDotView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberDotView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The formatter is installed before setValue, so the inflated value is formatted too.
		setFormatter(mNumberFormatter);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberDotView);
		// Attribute 0 defaults to 0. Because mValue also starts at 0, setValue returns at once and
		// the inflated visibility is left unchanged.
		final int value = ta.getInt(0, 0);
		setValue(value);
		ta.recycle();
	}


	public int getValue() {
		return mValue;
	}

	public void setValue(int value) {
		// Setting the same value again does nothing, not even a visibility update.
		if (mValue == value) {
			return;
		}
		if (value <= 0) {
			// The value is stored even while hidden, so getValue still reports it.
			mValue = value;
			setVisibility(View.GONE);
			return;

		} else {
			setVisibility(View.VISIBLE);
		}
		mValue = value;

		final String srcTxt = getTxt();
		String dstTxt = getDiaplayValue(srcTxt);
		setTxt(dstTxt);
	}

	@NonNull
	private String getDiaplayValue(String srcTxt) {
		// With no formatter, the existing text is kept unchanged.
		return mFormatter != null ? mFormatter.format(this, mValue) : srcTxt;
	}

	public void setFormatter(Formatter formatter) {
		mFormatter = formatter;
	}

	public interface Formatter {
		@NonNull
		String format(DotView dot, int value);
	}


	private int getSpacingHForTwoDigits() {
		return Res.dp2px(getContext(), 6);
	}
}
