package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Res;

/**
 * Pads its top edge by the action bar height plus the system top inset, on top of the padding it
 * already has.
 */
public class MyFrameLayout extends FrameLayout {

	private static final String TAG = MyFrameLayout.class.getSimpleName();

	private int mBaseTopPadding = -1;

	public MyFrameLayout(Context context) {
		super(context);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		Logger.e(TAG, "fitSystemWindows>>>" + insets);
		// Top padding becomes action bar height + top inset + the top padding the view had before the
		// first call, so repeated calls do not grow it.
		if (mBaseTopPadding < 0) {
			mBaseTopPadding = getPaddingTop();
		}
		setPadding(getPaddingLeft(), Res.getActionBarHeight(getContext()) + insets.top + mBaseTopPadding, getPaddingRight(), getPaddingBottom());
		// False leaves the insets unconsumed, so other views still receive them.
		return false;
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {

		Logger.e(TAG, "onApplyWindowInsets");
		return super.onApplyWindowInsets(insets);
	}
}
