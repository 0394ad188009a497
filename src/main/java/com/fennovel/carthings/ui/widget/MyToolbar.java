/*
 * Toolbar that gets its navigation button from the base class's private field by reflection and
 * sets that button's minimum width to 48 dp. The constructor runs this once. The method is public
 * so callers can run it again, and the reflective lookup is retried on each call until a button is
 * found.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Res;

import java.lang.reflect.Field;

public class MyToolbar extends Toolbar {

	private static final String TAG = MyToolbar.class.getSimpleName();
	private ImageButton mNaviBtn;

	public MyToolbar(Context context) {
		this(context, null);
	}

	public MyToolbar(Context context, @Nullable AttributeSet attrs) {
		// Passes the toolbarStyle theme attribute so theme styling resolves the same way as for
		// the base Toolbar.
		this(context, attrs, R.attr.toolbarStyle);
	}

	public MyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		reSizeNaviBtn();
	}

	public void reSizeNaviBtn() {
		Logger.e(TAG, "reSizeNaviBtn 1");
		ensureNaviBtn();
		if (mNaviBtn != null) {
			Logger.e(TAG, "reSizeNaviBtn , minwidth=" + mNaviBtn.getMinimumWidth() + ",minheight=" + mNaviBtn.getMinimumHeight() + ",PADDING = " + mNaviBtn.getPaddingLeft() + "," + mNaviBtn.getTop() + "," + mNaviBtn.getPaddingRight() + "," + mNaviBtn.getPaddingBottom());

			int result = Res.dp2px(getContext(), 48);

			Logger.e(TAG, "result >>>" + result);

			// Only the minimum width is changed; height and padding are left as they are.
			mNaviBtn.setMinimumWidth(result);
		}
	}

	private void ensureNaviBtn() {
		// A null result is not cached as failure, so a button created later is found on a later
		// call.
		if (mNaviBtn == null) {
			try {
				Field mNavButtonView = Toolbar.class.getDeclaredField("mNavButtonView");
				mNavButtonView.setAccessible(true);
				ImageButton naviBtn = (ImageButton) mNavButtonView.get(this);
				mNaviBtn = naviBtn;
			} catch (Exception err) {
			}
		}
	}
}
