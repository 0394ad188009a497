/*
 * Hosts the turn-by-turn guidance screen of the Baidu navigation SDK. The route guide manager
 * builds this fragment's view, and each lifecycle step is forwarded to it. When guidance ends, the
 * navigation listener posts MSG_END to a Handler, which finishes the host activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;

public class NaviPostFragment extends NaviModuleFragment {

    private static final String TAG = NaviPostFragment.class.getSimpleName();
    public static final int MSG_END = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case MSG_END:
                    requireActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    private IBNRouteGuideManager.OnNavigationListener mNavigationListener =
            new IBNRouteGuideManager.OnNavigationListener() {
                @Override
                public void onNaviGuideEnd() {
                    // Going through the handler runs finish() on the handler's thread, whatever
                    // thread the SDK calls back on.
                    mHandler.obtainMessage(MSG_END).sendToTarget();
                }

                @Override
                public void notifyOtherAction(int i, int i1, int i2, Object o) {
                    // When the first argument is 0, guidance is force-quit without a dialog; any
                    // other action is ignored.
                    if (i == 0) {
                        BaiduNaviManagerFactory.getRouteGuideManager().forceQuitNaviWithoutDialog();
                    }
                }
            };

    @Override
    public void onStart() {
        super.onStart();
        BaiduNaviManagerFactory.getRouteGuideManager().onStart();

    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the SDK instead of a layout resource, and the SDK keeps the
        // listener. The fragment lifecycle runs this before the onStart and onResume forwards.
        View view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(
                requireActivity(), mNavigationListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduNaviManagerFactory.getRouteGuideManager().onResume();
    }

    @Override
    public void onPause() {
        // Going down, the SDK is paused and destroyed before the matching super call. Going up, it
        // starts and resumes after super.
        BaiduNaviManagerFactory.getRouteGuideManager().onPause();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false);

        super.onDestroy();
    }
}
