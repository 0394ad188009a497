/*
 * Static view helpers: typed findViewById lookups for activities, views and dialogs, and null-safe
 * visibility checks.
 */
package com.fennovel.carthings.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.View;

/**
 * findViewById 的泛型写法，省去强转
 */
public class Views {

    private Views() { }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, @IdRes int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here, and a missing id returns null.
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, @IdRes int id) {
        return (T) dialog.findViewById(id);
    }

    /**
     * A null view counts as neither visible nor gone.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isGone(View view) {
        // INVISIBLE counts as neither visible nor gone.
        return view != null && view.getVisibility() == View.GONE;
    }
}
