/*
 * Shows a car's live driving track on a Baidu map together with mileage, speed, duration, parking
 * time and distance. On resume it asks the presenter for the driving status. handleDrivingStatus
 * fills the text fields, writes the car id and time window into the shared args bundle and starts
 * interval polling for the latest point. Each latest point becomes the route destination
 * "end_latlng": it triggers a route-plan request and a reverse geocode, and showDrivingRoutePlan
 * draws the first route and may move the camera. A menu button slides an info panel in and out,
 * with mAnimStat tracking the panel's state, and EventBus status events refresh the presenter's
 * state and fetch a new latest point.
 */
package com.fennovel.carthings.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.track.LatestPointResponse;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.util.BaiduMapHelper;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.GeoCoderHelper;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Nums;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Res;
import com.fennovel.carthings.util.Thirds;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivingTrackDyncMapV2Fragment extends DrivingTrackModuleFragment {

    private static final String TAG = DrivingTrackDyncMapV2Fragment.class.getSimpleName();
    /**
     * Wraps the MapView; its onResume, onPause and onDestroy calls follow the fragment's lifecycle
     * below.
     */
    private BaiduMapHelper mMapHelper;

    private TextView mMileage;
    private TextView mSpeed;
    private TextView mDuration;
    private FloatingActionButton mMenuBtn;
    private View mInfoHolder;
    private TextView mCarAddr;
    private TextView mCarStay;
    private TextView mDistance;
    /**
     * Reverse geocoder whose callback overwrites the address text; it is released in
     * onDestroyView.
     */
    private GeoCoderHelper mGeoCoderHelper;

    @Override
    public void onInitView(final View contentView) {
        mMapHelper = new BaiduMapHelper((MapView) Views.find(contentView, R.id.map));
        mGeoCoderHelper = new GeoCoderHelper(new GeoCoderHelper.SimpleOnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A geocoded address replaces the one set earlier from
                // drivingStatus.vehicle_position.
                setCarAddr(reverseGeoCodeResult.getAddress());
            }
        });

        final View drivingStatHolder = Views.find(contentView, R.id.drivingStatHolder);
        ViewCompat.setOnApplyWindowInsetsListener(drivingStatHolder, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Logger.e(TAG, "onApplyWindowInsets >>> DrivingStatHolder");
                // Top padding is the status-bar inset plus the action-bar height, e.g. 24 + 56 =
                // 80 px, so the stats start below both bars.
                final int paddingTop = insets.getSystemWindowInsetTop() + Res.getActionBarHeight(requireContext());
                drivingStatHolder.setPadding(0, paddingTop, 0, 0);
                return insets;
            }
        });
        mMileage = (TextView) Views.find(contentView, R.id.mileage);
        mSpeed = (TextView) Views.find(contentView, R.id.speed);
        mDuration = (TextView) Views.find(contentView, R.id.duration);
        mMenuBtn = (FloatingActionButton) Views.find(contentView, R.id.action_menu);
        mMenuBtn.setOnClickListener(this);
        Views.find(contentView, R.id.action_refresh).setOnClickListener(this);
        mInfoHolder = Views.find(contentView, R.id.infoHolder);

        // Posted so it runs after layout, when getHeight is measured. The panel is pushed down by
        // its height plus its vertical margins, e.g. 200 + 16 + 16 = 232, and then hidden, which
        // matches the initial COLLAPSED state.
        mInfoHolder.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) mInfoHolder.getLayoutParams();
                final int margin = marginLP.bottomMargin + marginLP.topMargin;
                mInfoHolder.setTranslationY(margin + mInfoHolder.getHeight());
                mInfoHolder.setVisibility(View.GONE);
            }
        });
        mCarAddr = (TextView) Views.find(contentView, R.id.carAddr);
        mCarStay = (TextView) Views.find(contentView, R.id.stay);
        mDistance = (TextView) Views.find(contentView, R.id.distance);
        Views.find(contentView, R.id.carTrackolder).setOnClickListener(this);
        Views.find(contentView, R.id.carToMeTrackolder).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.action_menu) {
            updateUiForMenuAction();
        } else if (id == R.id.action_refresh) {
            // Re-requests the latest point with the current args, which hold the entity name and
            // time window stored by handleDrivingStatus.
            presenter.getLatestPoint(args);
        }
    }

    /**
     * Toggles the info panel. Expanding moves it by minus its current offset, so it ends at 0.
     * Collapsing moves it by (margin + height − current offset), so it ends at margin + height.
     * Because both moves are relative, a tap mid-animation still reaches the right target. For
     * example, at offset 100 with a collapsed target of 232, expanding moves by −100 and
     * collapsing moves by 132.
     */
    private void updateUiForMenuAction() {
        final ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) mInfoHolder.getLayoutParams();
        final int margin = marginLP.bottomMargin + marginLP.topMargin;
        final boolean isExpand = mMenuBtn.isSelected();
        final float currTranslationY = mInfoHolder.getTranslationY();
        // The in-progress states are grouped with the settled ones, so a tap during an animation
        // reverses it.
        if (mAnimStat == AnimStat.COLLAPSED || mAnimStat == AnimStat.COLLAPSING) {
            mInfoHolder.animate().translationYBy(-currTranslationY).setDuration(300L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mAnimStat = AnimStat.EXPANDING;
                    // The panel is made visible before it moves so the slide-in can be seen; the
                    // button's selected state flips against the value captured at the tap.
                    mInfoHolder.setVisibility(View.VISIBLE);
                    mMenuBtn.setSelected(!isExpand);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimStat = AnimStat.EXPANDED;
                }
            }).start();
        } else if (mAnimStat == AnimStat.EXPANDED || mAnimStat == AnimStat.EXPANDING) {
            mInfoHolder.animate().translationYBy(margin + mInfoHolder.getHeight() - currTranslationY).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mAnimStat = AnimStat.COLLAPSING;
                    mInfoHolder.setVisibility(View.VISIBLE);
                    mMenuBtn.setSelected(!isExpand);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimStat = AnimStat.COLLAPSED;
                    // The panel is set to GONE only once the slide-out has finished.
                    mInfoHolder.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    @SuppressLint("DefaultLocale")
    public void setMileage(double value) {
        // value is in metres and is shown in km with two decimals, e.g. 12345 → "12.35 km".
        mMileage.setText(String.format("总里程：%.2f km", value / 1000));
    }

    @SuppressLint("DefaultLocale")
    public void setSpeed(double value) {
        mSpeed.setText(String.format("车速：%.2f km/h", value));
    }

    @SuppressLint("DefaultLocale")
    public void setDuration(String duration) {
        mDuration.setText(String.format("用时：%s", duration));
    }

    @SuppressLint("DefaultLocale")
    public void setCarAddr(String addr) {
        mCarAddr.setText(addr);
    }

    @SuppressLint("DefaultLocale")
    public void setCarStay(String stay) {
        mCarStay.setText(String.format("停车 %s", stay));
    }

    @SuppressLint("DefaultLocale")
    public void setDistance(double distance) {
        // The distance arrives in metres and is shown in km, e.g. 2500 → "2.50".
        mDistance.setText(String.format("您与车相距 %.2f 公里", distance / 1000));
    }

    private void getDrivingStatus() {
        presenter.getDrivingStatus(args);
    }

    @Override
    public void onDrivingStatusAvailable(TrackModule.Track drivingStatus) {
        handleDrivingStatus(drivingStatus);
    }

    /**
     * Fills the stats from one track and then starts polling. mileage is multiplied by 1000
     * because setMileage divides by 1000, e.g. "3.5" → 3500 → "3.50 km". The duration is end
     * loc_time minus start loc_time, so both points must be non-null.
     */
    private void handleDrivingStatus(TrackModule.Track drivingStatus) {
        if (drivingStatus == null) {
            return;
        }

        setMileage(Nums.parseDoubleSafely(drivingStatus.mileage) * 1000.0);
        setSpeed(Nums.parseDoubleSafely(drivingStatus.speed));
        setDuration(Dates.formatTime(drivingStatus.end_point.loc_time - drivingStatus.start_point.loc_time));
        setCarAddr(drivingStatus.vehicle_position);
        setCarStay(drivingStatus.stop);


        final LatLng caLatLng = new LatLng(drivingStatus.end_point.latitude, drivingStatus.end_point.longitude);

        // Straight-line distance from the user's most recent location to the car's end point;
        // showDrivingRoutePlan later replaces it with the route's driving distance.
        setDistance(DistanceUtil.getDistance(App.get().getLocHelper().getRecentLocLatLng(), caLatLng));
        presenter.updateDrivingStatus(drivingStatus.getDrivingState());

        // The presenter reads these keys for interval polling, and the refresh button reuses them.
        args.putString("entity_name", drivingStatus.open_carId);
        args.putLong("start_time", drivingStatus.start_point.loc_time);
        args.putLong("end_time", drivingStatus.end_point.loc_time);
        presenter.getLatestPointInterval(args);
    }

    @Override
    public void onLatestPointAvaiable(LatestPointResponse response) {
        // The latest point is converted from trace coordinates to map coordinates before it is
        // used as the route end and for geocoding.
        final LatLng endLatLng = Thirds.convertTrace2Map(response.getLatestPoint().getLocation());
        args.putParcelable("end_latlng", endLatLng);
        presenter.getDrivingRoutePlan(args);
        mGeoCoderHelper.reserveGeoCode(endLatLng);
    }

    @Override
    public void showDrivingRoutePlan(AbsPaginationContract.UpdateType type, DrivingRouteResult drivingRouteResult) {
        final DrivingStatusEvent.DrivingState drivingState = presenter.getDrivingState();
        final List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
        if (Preconditions.isNullOrEmpty(routeLines)) {
            return;
        }
        Logger.e(TAG, "showDrivingRoutePlan>>>" + routeLines.size());
        for (DrivingRouteLine routeLine : routeLines) {
            Logger.e(TAG, "showDrivingRoutePlan>>>" + routeLine.getDistance() + "," + routeLines.indexOf(routeLine));
        }

        final DrivingRouteLine routeLine = routeLines.get(0);
        final List<DrivingRouteLine.DrivingStep> allStep = routeLine.getAllStep();
        if (Preconditions.isNullOrEmpty(allStep)) {
            return;
        }
        final List<LatLng> wayPoints = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : allStep) {
            wayPoints.addAll(step.getWayPoints());
        }
        mMapHelper.drawDyncTraceV2(drivingState, wayPoints);

        if (drivingState == DrivingStatusEvent.DrivingState.PAUSED && type == AbsPaginationContract.UpdateType.DEFAULT) {
            mMapHelper.invalidateMapStatus(wayPoints, false);
        } else if (drivingState == DrivingStatusEvent.DrivingState.STARTED) {
            if ((type == AbsPaginationContract.UpdateType.DEFAULT || (type == AbsPaginationContract.UpdateType.REFRESH && !mMapHelper.isTouchMap()))) {
                // The list can still be empty when every step has no waypoints, so get(size − 1)
                // is guarded.
                if (!Preconditions.isNullOrEmpty(wayPoints)) {
                    mMapHelper.animateMapStatus(wayPoints.get(wayPoints.size() - 1));
                }
            }
        }

        // Overrides the straight-line distance with the route's driving distance.
        setDistance(routeLine.getDistance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingStatusChanged(DrivingStatusEvent drivingStatusEvent) {
        Logger.w(TAG, "onDrivingStatusChanged=" + drivingStatusEvent.status.name());
        final DrivingStatusEvent.DrivingState drivingState = drivingStatusEvent.status;
        presenter.updateDrivingStatus(drivingState);
        presenter.getLatestPoint(args);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_driving_track_dync_map;
    }

    /**
     * Panel animation state; the -ING values let updateUiForMenuAction reverse an animation that
     * is still running.
     */
    enum AnimStat {
        EXPANDED,
        EXPANDING,
        COLLAPSED,
        COLLAPSING
    }

    /**
     * Starts COLLAPSED to match the panel hidden in onInitView.
     */
    private AnimStat mAnimStat = AnimStat.COLLAPSED;

    @Override
    public void onResume() {
        super.onResume();
        mMapHelper.onResume();
        getDrivingStatus();//根据状态 开始获取当前实时的点
        // Location updates run continuously while visible; onPause switches back to a single fix.
        App.get().getLocHelper().locInterval();
    }

    @Override
    public void onPause() {
        App.get().getLocHelper().locOnce();
        mMapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map and geocoder are released before super tears down the view.
        mMapHelper.onDestroy();
        mGeoCoderHelper.destory();
        super.onDestroyView();
    }
}
