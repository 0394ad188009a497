/*
 * Previews a driving route from the device's latest known location to the place stored under
 * endNode in args. On first show it sends start and end PlanNodes to the presenter, and
 * showRoutePlan lists the returned route lines, showing the list only when there are any. Tapping
 * navi creates an app-named folder on external storage and initialises the navigation engine
 * there. Only after the engine reports success does it set up speech and request route planning,
 * and message 8000 from that request opens the guidance activity. The back button and the
 * pre-finish hook both return to the place-detail fragment with the same args.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.impl.BaiduNaviManager;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.NaviRouteLineAdapter;
import com.fennovel.carthings.data.modle.NaviModule;
import com.fennovel.carthings.ui.activity.NaviModuleActivity;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class NaviPreFragment extends NaviModuleFragment {
    private static final String TAG = NaviPreFragment.class.getSimpleName();
    private TextView mSt;
    private TextView mEd;
    private RecyclerView mRouteLineList;
    private NaviRouteLineAdapter mRouteLineAdapter;
    /**
     * This is the container around the route list. It stays hidden until showRoutePlan receives at
     * least one route line.
     */
    private View mRoutePlanHolder;

    @Override
    public int getContentView() {
        return R.layout.frag_navi_pre;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAssociateActivity().addOnPreFinishListener(this);
    }

    @Override
    public void onInitView(View rootView) {
        final View nodeInfo = Views.find(rootView, R.id.nodeInfo);

        // The status-bar inset from the host activity is added once to the existing top padding,
        // so the node info sits below the system bar.
        int padTop = nodeInfo.getPaddingTop() + ((NaviModuleActivity.NaviMainActivity) requireActivity()).
                getSystemWindowInsetTop();
        nodeInfo.setPadding(nodeInfo.getPaddingLeft(), padTop,
                nodeInfo.getPaddingRight(), nodeInfo.getPaddingBottom());

        mRouteLineList = Views.find(rootView, R.id.routeLineList);
        mRouteLineAdapter = new NaviRouteLineAdapter(requireContext());
        mRouteLineList.setAdapter(mRouteLineAdapter);

        mSt = Views.find(rootView, R.id.st);
        mEd = Views.find(rootView, R.id.ed);

        Views.find(rootView, R.id.back).setOnClickListener(this);
        Views.find(rootView, R.id.navi).setOnClickListener(this);

        mRoutePlanHolder = Views.find(rootView, R.id.routePlanHolder);
        mRoutePlanHolder.setVisibility(View.GONE);

        initBind();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                requireActivity().onBackPressed();
                back();
                break;
            case R.id.navi:
                initNavi();
                break;
            default:
                break;
        }
    }

    private void initBind() {
        // Without an endNode, the destination label keeps its text from the layout.
        NaviModule.PlanNodeInfo planEndNode = getPlanEndNode();
        if (planEndNode != null) {
            mEd.setText(planEndNode.name);
        }
    }

    private NaviModule.PlanNodeInfo getPlanEndNode() {
        // Returns null when no place detail has been stored in args yet.
        return args.getParcelable("endNode");
    }

    private void back() {
        ((NaviModuleActivity.NaviMainActivity) requireActivity()).showPoiDetailFragment(args);
    }

    @Override
    protected void onFirstShow() {
        // The route is requested only on first show, so returning to this fragment does not plan
        // it again.
        getRouteLine();
    }

    public void getRouteLine() {
        NaviModule.PlanNodeInfo planEndNode = getPlanEndNode();
        LatLng recentLoc = App.get().getLocHelper().getRecentLocLatLng();
        // Both a recent location fix and a destination are needed. If either is missing, no
        // request is sent and the route holder stays hidden.
        if (recentLoc != null && planEndNode != null) {
            PlanNode sl = PlanNode.withLocation(recentLoc);
            PlanNode ed = PlanNode.withLocation(planEndNode.loc);
            Bundle bundle = new Bundle();
            bundle.putParcelable("startNode", sl);
            bundle.putParcelable("endNode", ed);
            presenter.getRoutePlan(bundle);
        }
    }

    @Override
    public void showRoutePlan(DrivingRouteResult drivingRouteResult) {
        // The adapter's list is replaced first. The holder's visibility then follows whether any
        // line exists: three lines shows it, zero or null hides it.
        mRouteLineAdapter.invalidate(drivingRouteResult.getRouteLines());
        if (!Preconditions.isNullOrEmpty(drivingRouteResult.getRouteLines())) {
            mRoutePlanHolder.setVisibility(View.VISIBLE);
        } else {
            mRoutePlanHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPreFinish(int where) {
        back();
        return true;
    }

    /**
     * Returns true if the app-named folder already exists or mkdir creates it. It returns false if
     * creation fails or throws, and that stops initNavi. Only the last path segment is created.
     */
    private boolean initDirs() {
        File external = Environment.getExternalStorageDirectory();
        File f = new File(external.getAbsolutePath(), getString(R.string.app_name));
        if (!f.exists()) {
            try {
                boolean mkdir = f.mkdir();
                return mkdir;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private void initTTS() {
        // Speech uses the same external-storage root and app-name folder that initDirs prepared
        // and the engine was given.
        BaiduNaviManagerFactory.getTTSManager().initTTS(App.get(), Environment
                .getExternalStorageDirectory().getAbsolutePath(), getString(R.string.app_name),
                "YOUR_TTS_APP_ID");
        BaiduNaviManagerFactory.getTTSManager()
                .setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
                    @Override
                    public void onPlayStart() {
                        Logger.e(TAG, "ttsCallback.onPlayStart");
                    }

                    @Override
                    public void onPlayEnd(String s) {
                        Logger.e(TAG, "ttsCallback.onPlayEnd");
                    }

                    @Override
                    public void onPlayError(int i, String s) {
                        Logger.e(TAG, "ttsCallback.onPlayError");
                    }
                });
        // Both this handler and the listener above only log TTS state; neither changes the
        // navigation flow.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(
                new
                        Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                Logger.e(TAG, "ttsHandler.msg.what=" + msg.what);
                            }
                        });
    }

    private void initNavi() {
        // Results arrive through the listener below. Only initSuccess goes on to TTS and route
        // planning; auth results and failures are only logged.
        if (!initDirs()) return;
        BaiduNaviManagerFactory.getBaiduNaviManager().init(requireActivity(), Environment
                        .getExternalStorageDirectory().getAbsolutePath(), getString(R.string.app_name),
                new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Status 0 logs a key-check success; any other status logs a failure with
                        // the SDK's message appended.
                        if (0 == status) {
                            msg = "key校验成功!";
                        } else {
                            msg = "key校验失败, " + msg;
                        }

                        Logger.e(TAG, msg);
                    }

                    @Override
                    public void initStart() {
                        Logger.e(TAG, "百度导航引擎初始化开始");
                    }

                    @Override
                    public void initSuccess() {
                        Logger.e(TAG, "百度导航引擎初始化成功");
                        initTTS();
                        routeplanToNavi();
                    }

                    @Override
                    public void initFailed() {
                        Logger.e(TAG, "百度导航引擎初始化失败");
                    }

                });
    }

    private void routeplanToNavi() {
        NaviModule.PlanNodeInfo planEndNode = getPlanEndNode();
        // This needs both a recent location fix and an endNode in args, the same conditions
        // getRouteLine checks. The start node takes the fix's coordinates and address string, with
        // no name.
        BDLocation recentLoc = App.get().getLocHelper().getRecentLoc();
        List<BNRoutePlanNode> list = Arrays.asList(new BNRoutePlanNode(recentLoc.getLongitude(),
                        recentLoc.getLatitude(), null, recentLoc.getAddrStr(),
                        3), new
                        BNRoutePlanNode(planEndNode.loc.longitude, planEndNode.loc.latitude, planEndNode
                        .name, planEndNode.addr, 3));

        // The handler is bound to the main looper, so the jump to the guidance activity runs on
        // the UI thread.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(list,
                1, null, new Handler(Looper
                        .getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {

                            case 1002:
                                Logger.e(TAG, "算路成功");
                                break;
                            case 1003:
                                Logger.e(TAG, "算路失败");
                                break;
                            case 1000:
                                Logger.e(TAG, "算路开始");
                                break;
                            case 8000:
                                Logger.e(TAG, "算路成功准备进入导航");
                                // Only code 8000, logged as ready to enter navigation, opens
                                // NaviGuideActivity. The other listed codes are only logged, and
                                // unknown codes are ignored.
                                jump(NaviModuleActivity.NaviGuideActivity.class, null);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
