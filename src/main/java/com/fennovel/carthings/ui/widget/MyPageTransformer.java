/*
 * Page transformer that shrinks and fades a page as it moves off centre. For position -0.5 the
 * scale is 1 + 0.12 × -0.5 = 0.94 and the alpha is 1 + 0.4 × -0.5 = 0.8. A position of 0, or
 * anything at or beyond ±1, resets the page to full size and full opacity.
 */
package com.fennovel.carthings.ui.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MyPageTransformer implements ViewPager.PageTransformer {

	private static final String TAG = "MyPageTransformer";

	@Override
	public void transformPage(@NonNull View page, float position) {
		int width = page.getWidth();
		int height = page.getHeight();
		// A page moving off to the left scales around a pivot near its right edge, so it shrinks
		// toward the incoming page.
		if (position < 0 && position > -1) {
			page.setPivotX(width * 0.9f);
			page.setPivotY(height / 2f);
			float sizePercent = 1 + 0.12f * position;
			page.setScaleX(sizePercent);
			page.setScaleY(sizePercent);
			float alpha = 1 + 0.4f * position;
			page.setAlpha(alpha);
		} else if (position > 0 && position < 1) {
			// This mirrors the left case: the pivot sits near the left edge, and position 0.5
			// again gives scale 0.94 and alpha 0.8.
			page.setPivotX(width * 0.1f);
			page.setPivotY(height / 2f);
			float sizePercent = 1 - 0.12f * position;
			page.setScaleX(sizePercent);
			page.setScaleY(sizePercent);
			float alpha = 1 - 0.4f * position;
			page.setAlpha(alpha);
		} else {
			page.setPivotX(width / 2f);
			page.setPivotY(height / 2f);
			page.setAlpha(1);
			page.setScaleX(1);
			page.setScaleY(1);
		}

	}
}
