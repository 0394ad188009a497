/*
 * Rating bar whose float setProgress takes a fraction of the range and converts it to an integer
 * progress between getMin() and getMax(). The value is rounded, and the animated overload is used
 * where the platform provides it.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.fennovel.carthings.util.Sys;

public class MyRatingBar extends AppCompatRatingBar {


    public MyRatingBar(Context context) {
        super(context);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public void setProgress(float progress, boolean animate) {
        int max = getMax();
        // getMin exists only from API 26, so older platforms use 0 as the bottom of the range.
        int min = Sys.checkApi(Build.VERSION_CODES.O) ? getMin() : 0;
        // For min 0, max 10 and progress 0.35, this gives Math.round(3.5) = 4. Fractions outside 0
        // to 1 map outside the range.
        int newProgress = Math.round(min + progress * (max - min));

        // The animated setProgress exists from API 24; below that, the animate flag is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.setProgress(newProgress, animate);
        } else {
            super.setProgress(newProgress);
        }
    }

}
