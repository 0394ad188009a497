/*
 * Swipe-refresh layout that can be pointed at an AppBarLayout through a layout attribute. The id
 * is read once in the constructor. The view is looked up among the layout's descendants after
 * inflation and again after every measure pass. canChildScrollUp simply defers to the parent
 * class.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.fennovel.carthings.R;

public class MyPatchedSwipeRefreshLayout extends PatchedSwipeRefreshLayout {

	private static final String TAG = MyPatchedSwipeRefreshLayout.class.getSimpleName();
	private int mAppBarLayoutId;
	private AppBarLayout mAppBarLayout;

	public MyPatchedSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MyPatchedSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyPatchedSwipeRefreshLayout);
		// -1 marks that no id was given, and findAppBarLayout then skips the lookup entirely.
		mAppBarLayoutId = ta.getResourceId(0, -1);
		ta.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		findAppBarLayout();
	}

	private void findAppBarLayout() {
		if (mAppBarLayoutId != -1) {
			mAppBarLayout = findViewById(mAppBarLayoutId);
			if (mAppBarLayout != null) {
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The lookup runs again on each measure, so the reference follows the current tree. It
		// becomes null if the view is no longer found there.
		findAppBarLayout();
	}

	@Override
	public boolean canChildScrollUp() {
		return super.canChildScrollUp();
	}
}
