// Stand-in for the Baidu navigation SDK's guidance screen: shows the planned route and reports when guidance is over.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

public interface IBNRouteGuideManager {
    interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    View onCreate(Activity activity, OnNavigationListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy(boolean isNaviEnd);

    void forceQuitNaviWithoutDialog();
}
