/*
 * Web-view screen for car service provider details that differs from WebOnlyActivity only in its
 * fragment: a CarServiceWebFragment that receives the launching intent's extras as arguments.
 */
package com.fennovel.carthings.ui.activity;

import android.support.v4.app.Fragment;

import com.fennovel.carthings.ui.fragment.CarServiceWebFragment;

/**
 * 车辆服务商列表----webview展示详细内容activity
 */
public class CarServiceWebActivity extends WebOnlyActivity {

    @Override
    protected Fragment onCreateFragment() {
        CarServiceWebFragment fragment = new CarServiceWebFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
