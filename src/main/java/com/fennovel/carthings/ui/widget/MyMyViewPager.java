/*
 * View pager whose swiping can be switched on and off, and which passes inset changes on to its
 * pages. While mScrollable is false, both touch hooks return false, so no drag is handled.
 * fitSystemWindows remembers the last insets it saw and asks each child to refit only when they
 * change. onApplyWindowInsets hands the insets back untouched.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;

import com.fennovel.carthings.util.Logger;

public class MyMyViewPager extends ViewPager {

	private static final String TAG = "MyMyViewPager";

	/**
	 * Swiping starts disabled; it is enabled only after setScrollable(true).
	 */
	private boolean mScrollable = false;

	private final Rect mLastInsets = new Rect();

	public MyMyViewPager(Context context) {
		super(context);
	}

	public MyMyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isScrollable() {
		return mScrollable;
	}

	/**
	 * 是否可以滑动
	 * @param scrollable
	 */
	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With scrolling off, the pager neither intercepts nor consumes touches, so children still
		// get them and a drag never turns the page.
		return mScrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mScrollable && super.onTouchEvent(ev);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		Logger.e(TAG, "fitSystemWindows>>>" + insets);
		// Equal insets would only trigger the same refit again, so repeats are ignored.
		// mLastInsets starts as an all-empty Rect.
		if (insets.equals(mLastInsets)) {
			return false;
		}
		mLastInsets.set(insets);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			child.requestFitSystemWindows();
		}
		return false;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {

		Logger.e(TAG, "onApplyWindowInsets>>");
		// Returns the insets without calling super, so this path neither consumes them nor passes
		// them to children.
		return insets;
	}

}
