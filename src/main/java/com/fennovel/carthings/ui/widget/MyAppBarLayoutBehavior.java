/*
 * An AppBarLayout behavior with an on/off switch. While disabled, it refuses nested scrolls from
 * the scrolling child and ignores touches on the bar, so the bar neither collapses with the
 * content nor can be dragged. While enabled, every call goes straight to AppBarLayout.Behavior.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * AppBarLayout 的 Behavior，可以关掉滑动 (关掉后 app bar 不随列表滚动，也不能拖动)
 */
public class MyAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private boolean mEnabled = true;

    public MyAppBarLayoutBehavior() {
    }

    /**
     * This constructor lets CoordinatorLayout create the behavior when it is named in a layout
     * attribute.
     */
    public MyAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A nested scroll that was already accepted carries on. Touch events are checked one by one,
     * so a drag stops being handled as soon as this is set to false.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Returning false keeps the bar out of this nested scroll, so its offset stays where it
        // is.
        return mEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return mEnabled && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return mEnabled && super.onTouchEvent(parent, child, ev);
    }
}
