/*
 * Linear layout that pushes its content below the action bar and the system top inset by rewriting
 * its own top padding whenever the window delivers insets through fitSystemWindows. The first call
 * records the padding the layout was inflated with, and every later call rebuilds the padding from
 * that recorded value. onApplyWindowInsets only logs and then defers to the parent implementation.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Res;

public class MyLinearLayout extends LinearLayoutCompat {

	private static final String TAG = MyLinearLayout.class.getSimpleName();

	/**
	 * Stays -1 until the first fitSystemWindows call. A recorded top padding of 0 is a real value,
	 * which is why the check is for a negative number.
	 */
	private int mBaseTopPadding = -1;

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		Logger.e(TAG, "fitSystemWindows>>>" + insets);
		// Top padding is the original padding plus action bar height and top inset; calling this
		// again recomputes it from the original padding.
		if (mBaseTopPadding < 0) {
			mBaseTopPadding = getPaddingTop();
		}
		setPadding(getPaddingLeft(), Res.getActionBarHeight(getContext()) + insets.top + mBaseTopPadding, getPaddingRight(), getPaddingBottom());
		// Returning false reports the insets as not consumed, so the framework keeps dispatching
		// them.
		return false;
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {

		Logger.e(TAG, "onApplyWindowInsets");
		return super.onApplyWindowInsets(insets);
	}
}
