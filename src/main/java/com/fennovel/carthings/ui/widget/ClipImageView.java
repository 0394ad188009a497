/*
 * Image view that clips its content to a rounded rectangle or a circle through the view outline,
 * so the clipping only shows on API 21 and later. Mode and corner radius are read from the
 * ClipImageView styleable when the view is built. setMode and setRadius can change them later, and
 * each asks the view to rebuild its outline.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Sys;

public class ClipImageView extends AppCompatImageView {
    private static final String TAG = "ClipImageView";

    /**
     * Mode values read from the styleable; any other value gives an outline with square corners.
     */
    public static final int MODE_ROUND_RECT = 0, MODE_CIRCLE = 1;

    private static final int DEF_RADIUS = 2;

    private int mMode = MODE_ROUND_RECT;

    private float mRadius = DEF_RADIUS;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView, defStyleAttr, 0);
        // index 0: mode, index 1: radius
        mMode = a.getInt(0, MODE_ROUND_RECT);
        // The fallback radius is DEF_RADIUS in dp converted to pixels, e.g. 2dp at density 3 gives
        // 6px.
        mRadius = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_RADIUS, getResources().getDisplayMetrics()));

        a.recycle();

        // Outline clipping exists only from LOLLIPOP on; on older devices the mode and radius are
        // stored but have no visible effect.
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
            setClipToOutline(true);
            setOutlineProvider(new MyOutlineProvider());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class MyOutlineProvider extends ViewOutlineProvider {
        private final Rect mBound = new Rect();

        @Override
        public void getOutline(View view, Outline outline) {
            // The outline is rebuilt from the current view size each time the framework asks for
            // it, so it follows resizes.
            mBound.set(0, 0, view.getWidth(), view.getHeight());
            if (mMode == MODE_ROUND_RECT) outline.setRoundRect(mBound, mRadius);
            else if (mMode == MODE_CIRCLE) outline.setOval(mBound);
            else outline.setRoundRect(mBound, 0);
            view.getGlobalVisibleRect(mBound);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setMode(int mode) {
        if (mode == mMode) return;
        mMode = mode;
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) invalidateOutline();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setRadius(float radius) {
        // A radius change is ignored while in circle mode; in any other mode it also forces
        // round-rect mode.
        if (mMode == MODE_CIRCLE) return;
        if (radius == mRadius) return;
        mMode = MODE_ROUND_RECT;
        mRadius = radius;
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) invalidateOutline();
    }

}
