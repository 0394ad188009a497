/*
 * Shows the navigation home screen. Whenever window insets are applied, it pushes the search
 * button down by the top system-window inset. A click on that button asks the hosting
 * NaviMainActivity to show the search fragment, passing this fragment's args.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.activity.NaviModuleActivity;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

public class NaviMainFragment extends NaviModuleFragment {
    private static final String TAG = NaviMainFragment.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.frag_navi_main;
    }

    @Override
    public void onInitView(View rootView) {
        View view = Views.find(rootView, R.id.action_search);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The layout margin is captured once, so each inset pass adds to the original value.
        // Reading mp.topMargin inside the listener instead would grow the margin on every
        // re-dispatch, e.g. 16 + 24 = 40, then 40 + 24 = 64.
        final int orgTopMar = mp.topMargin;
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                Logger.w(TAG, insets.getSystemWindowInsetTop() + "");
                mp.topMargin = orgTopMar + insets.getSystemWindowInsetTop();
                v.setLayoutParams(mp);
                // The insets are returned unconsumed, so they can still reach other views.
                return insets;
            }
        });
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.action_search) {
            // The cast assumes the host is NaviMainActivity; any other host throws
            // ClassCastException.
            NaviModuleActivity.NaviMainActivity act = (NaviModuleActivity.NaviMainActivity) requireActivity();
            act.showSearchFragment(args);
        }
    }

}
