/*
 * Follows the vertical offset of a parent AppBarLayout to report when scrims should show or hide
 * and when the bar is fully collapsed or expanded. While attached to such a parent it registers
 * one lazily created offset listener and removes it again on detach. Each offset change first goes
 * to the overridable onAppBarOffsetChanged hook. It is then stored, compared with the scrim
 * trigger height, and mapped to a collapsing state for the optional listener. Scrim callbacks fire
 * only when the shown state changes, but collapsing callbacks fire on every offset at either end.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.ViewParent;

public class PatchedCollapsingToolbarLayout extends CollapsingToolbarLayout {
    /**
     * Values passed to OnCollapsingStateChangeListener.
     */
    public static final int COLLAPSING_STATE_COLLAPSED = 1;
    public static final int COLLAPSING_STATE_EXPANDED = 0;
    private static final String TAG = "PatchedCollapsingToolbarLayout";
    private OnCollapsingStateChangeListener mCollapsingStateChangeListener;
    /**
     * Last app bar offset, 0 when fully expanded and negative as the bar scrolls up.
     */
    private int mCurrentOffset;
    private OffsetUpdateListener mOffsetUpdateListener;
    /**
     * Last reported scrim state, starting false, so the scrim listener hears only changes.
     */
    private boolean mScrimsAreShown;
    private OnScrimsVisibilityChangeListener mScrimsVisibilityChangeListener;

    public PatchedCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public PatchedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatchedCollapsingToolbarLayout(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            // Kept across attaches so onDetachedFromWindow removes the same instance that was
            // added.
            if (mOffsetUpdateListener == null) {
                mOffsetUpdateListener = new OffsetUpdateListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(mOffsetUpdateListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        final ViewParent parent = getParent();

        if (mOffsetUpdateListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(mOffsetUpdateListener);
        }

        super.onDetachedFromWindow();
    }

    public void setScrimsVisibilityChangeListener(OnScrimsVisibilityChangeListener listener) {
        this.mScrimsVisibilityChangeListener = listener;
    }

    public void setCollapsingStateChangeListener(OnCollapsingStateChangeListener listener) {
        this.mCollapsingStateChangeListener = listener;
    }

    public boolean shouldScrimsShown() {
        // Visible height is height plus offset; e.g. height 300 and offset -200 give 100, so
        // scrims show if the trigger is above 100.
        return getHeight() + mCurrentOffset < getScrimVisibleHeightTrigger();
    }

    /**
     * Same test on a given offset instead of the stored one.
     */
    public boolean shouldScrimsShown(int offset) {
        return getHeight() + offset < getScrimVisibleHeightTrigger();
    }

    /**
     * Subclass hook, called before mCurrentOffset is updated, so shouldScrimsShown() inside it
     * still sees the previous offset.
     */
    protected void onAppBarOffsetChanged(final AppBarLayout appBarLayout,
                                         int offset) {

    }

    public interface OnScrimsVisibilityChangeListener {
        void onScrimsVisibilityChanged(PatchedCollapsingToolbarLayout who,
                                       boolean shown);
    }

    public interface OnCollapsingStateChangeListener {
        void onCollapsingStateChanged(int state);
    }

    private class OffsetUpdateListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout,
                                    final int offset) {
            onAppBarOffsetChanged(appBarLayout, offset);
            // Stored before the scrim check because shouldScrimsShown() reads this field.
            mCurrentOffset = offset;

            // Show or hide the scrims if needed
            if (shouldScrimsShown()) {
                if (!mScrimsAreShown) {
                    if (mScrimsVisibilityChangeListener != null) {
                        mScrimsVisibilityChangeListener.onScrimsVisibilityChanged(PatchedCollapsingToolbarLayout.this, true);
                    }
                    mScrimsAreShown = true;
                }
            } else if (mScrimsAreShown) {
                if (mScrimsVisibilityChangeListener != null) {
                    mScrimsVisibilityChangeListener.onScrimsVisibilityChanged(PatchedCollapsingToolbarLayout.this, false);
                }
                mScrimsAreShown = false;
            }

            if (mCollapsingStateChangeListener != null) {
                // With a range of 250, offset -250 reports COLLAPSED, 0 reports EXPANDED and -100
                // reports nothing.
                final int scrollRange = appBarLayout.getTotalScrollRange();
                final int abs = Math.abs(offset);
                // Tested first, so with a scroll range of 0 an offset of 0 is reported as
                // collapsed, never expanded.
                if (abs >= scrollRange) {
                    mCollapsingStateChangeListener.onCollapsingStateChanged(PatchedCollapsingToolbarLayout.COLLAPSING_STATE_COLLAPSED);
                } else if (abs <= 0) {
                    mCollapsingStateChangeListener.onCollapsingStateChanged(PatchedCollapsingToolbarLayout.COLLAPSING_STATE_EXPANDED);
                }
            }
        }
    }
}
