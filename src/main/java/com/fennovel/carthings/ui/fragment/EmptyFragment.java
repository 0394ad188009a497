/*
 * An AppFragment with no behaviour of its own, and its onCreate only calls the superclass.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class EmptyFragment extends AppFragment {
    public EmptyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
    }
}
