/*
 * Lets a bottom navigation bar turn off its shifting item mode, either from a boolean layout
 * attribute read at construction or by a later call. The constructor reads the attribute and calls
 * the setter only when it is false. The setter finds the first menu view child, writes its private
 * field through reflection, matches each item view's shifting flag and asks the menu view to
 * update. A missing or inaccessible field is swallowed, and the item loop is then skipped.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.View;

import com.fennovel.carthings.R;

import java.lang.reflect.Field;

/**
 * BottomNavigationView whose shifting mode can be turned off from XML.
 */
public class PatchedBottomNavigationView extends BottomNavigationView {
    public PatchedBottomNavigationView(Context context) {
        this(context, null);
    }

    public PatchedBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatchedBottomNavigationView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PatchedBottomNavigationView);
        // first attribute of the styleable: shifting mode enabled, defaults to true
        boolean shiftingModeEnabled = ta.getBoolean(0, true);
        ta.recycle();

        // With the default of true no reflection is done at all.
        if (!shiftingModeEnabled) {
            setShiftingModeEnabled(false);
        }
    }

    // Sets the menu view's private shifting mode flag by reflection and applies it to every item.
    @SuppressLint("RestrictedApi")
    public void setShiftingModeEnabled(boolean enabled) {
        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            final View child = getChildAt(i);
            // Only the first menu view child is changed; the break below ends the scan even when
            // reflection failed.
            if (child instanceof BottomNavigationMenuView) {
                final BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) child;
                try {
                    final Field shiftingMode = bottomNavigationMenuView.getClass().getDeclaredField("mShiftingMode");
                    shiftingMode.setAccessible(true);
                    shiftingMode.set(bottomNavigationMenuView, enabled);
                    final int count = bottomNavigationMenuView.getChildCount();
                    for (int j = 0; j < count; j++) {
                        final View view = bottomNavigationMenuView.getChildAt(j);
                        if (view instanceof BottomNavigationItemView) {
                            ((BottomNavigationItemView) view).setShifting(enabled);
                        }
                    }
                    // Runs after the field and every item flag are set, so the update sees the new
                    // mode.
                    bottomNavigationMenuView.updateMenuView();
                } catch (NoSuchFieldException | SecurityException | IllegalAccessException e) {
                    // ignore
                }
                break;
            }
        }
    }
}
