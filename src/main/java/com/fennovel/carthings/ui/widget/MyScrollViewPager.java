/*
 * ViewPager whose private scroller is swapped by reflection in the constructor for one with a
 * decelerating curve. That scroller runs every scroll for a fixed 660 ms, whatever duration the
 * pager asks for. If the swap fails, the stack trace is printed and the stock scroller stays in
 * place. The attach and detach hooks only log.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.fennovel.carthings.util.Logger;

import java.lang.reflect.Field;

public class MyScrollViewPager extends ViewPager {

	private static final String TAG = MyScrollViewPager.class.getSimpleName();

	public MyScrollViewPager(Context context) {
		this(context, null);
	}

	public MyScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			// Every page change, short or long, takes this fixed 660 ms.
			OwnScroller scroller = new OwnScroller(context, 660);

			mScroller.set(this, scroller);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.w(TAG, "onAttachedToWindow >>> ");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.w(TAG, "onDetachedFromWindow >>> ");
	}

	private class OwnScroller extends Scroller {

		/**
		 * The initial 1 is always overwritten by the constructor.
		 */
		private int durationScrollMillis = 1;


		OwnScroller(Context context, int duration) {
			super(context, new DecelerateInterpolator());
			durationScrollMillis = duration;
		}


		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			Logger.e(TAG, "startScroll >>> " + dx);
			// The duration the pager computed is discarded in favour of the fixed value.
			super.startScroll(startX, startY, dx, dy, durationScrollMillis);
		}
	}


}
