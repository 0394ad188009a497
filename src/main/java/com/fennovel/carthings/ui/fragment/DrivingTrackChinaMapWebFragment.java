/*
 * Loads the country-wide map page into the web view the first time the fragment is shown, adding
 * the current openid as a query parameter; onInitView only defers to the parent.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.util.Apps;

public class DrivingTrackChinaMapWebFragment extends DrivingTrackModuleWebFragment {

    private static final String TAG = "DrivingTrackChinaMapWebFragment";

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);
    }

    @Override
    protected void onFirstShow() {
        String url = Apps.appendParamsForUrl("https://w1.carmap.example/view/car/subpage/light_china/index.html", "openid", AppManager.get().getOpenId());
        getWebPage().loadUrl(url);
    }
}
