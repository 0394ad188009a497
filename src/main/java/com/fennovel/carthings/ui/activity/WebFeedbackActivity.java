/*
 * Feedback page built on WebActivity. It supplies a WebFeedbackFragment carrying the intent's
 * extras and adds back navigation after the base setup.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fennovel.carthings.ui.fragment.WebFeedbackFragment;

/**
 * 在线反馈
 *
 */
public class WebFeedbackActivity extends WebActivity {


    @Override
    protected Fragment onCreateFragment() {
        WebFeedbackFragment fragment = new WebFeedbackFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back navigation is added after the base onCreate has found the progress bar and menu
        // holder.
        setBackNaviAction();
    }
}
