/*
 * Shows a plain WebFragment with no presenter. The launching intent's extras go straight to the
 * fragment as its arguments, and the "activityTitle" extra becomes the screen title.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fennovel.carthings.ui.fragment.WebFragment;

/**
 * 纯网页浏览页面，不需要遵循MVP规范
 */
public class WebOnlyActivity extends WebActivity {

    private static final String TAG = "WebOnlyActivity";

    @Override
    protected Fragment onCreateFragment() {
        WebFragment webFr = new WebFragment();
        // The fragment gets every extra of the intent, so a caller configures the page through the
        // same intent that opens this activity.
        webFr.setArguments( getIntent().getExtras() );
        return webFr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        setBackNaviAction();
        setTitle(getIntent().getStringExtra("activityTitle"));
    }
}
