/*
 * Shows a live driving view on a Baidu map in one of two modes: CAR, which draws the vehicle's
 * recorded track, and ME, which follows the car's latest point, plans a driving route to it and
 * reverse-geocodes its address. onResume asks the presenter for the driving status.
 * onDrivingStatusAvailable then fills the stat labels, stores the entity name and time window in
 * the shared args bundle, and requests either the track or latest-point polling depending on
 * map_type. The presenter's callbacks (showHistoryTrack, onLatestPointAvaiable,
 * showDrivingRoutePlan, showDistance) draw the results. A bottom info panel slides in and out,
 * tracked by mAnimStat together with the menu button's selected flag.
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
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.TrackPoint;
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

public class DrivingTrackDyncMapFragment extends DrivingTrackModuleFragment {
    /**
     * The two values of map_type. CAR, the default, draws the track history, and ME follows the
     * car's latest point with a planned route.
     */
    public static final int CAR = 0;
    public static final int ME = 1;
    private static final String TAG = "DrivingTrackDyncMapFragment";
    private BaiduMapHelper mMapHelper;
    private GeoCoderHelper mGeoCoderHelper;
    private FloatingActionButton mMenuBtn;
    private View mInfoHolder;
    private TextView mMileage, mSpeed, mDuration, mCarAddr, mCarStay, mDistance;

    /**
     * The current mode. Refresh clicks, status events, lifecycle callbacks and handleDrivingStatus
     * all read it to choose which presenter request to issue.
     */
    private int map_type = CAR;

    @Override
    public int getContentView() {
        return R.layout.frag_driving_track_dync_map;
    }

    @Override
    public void onInitView(View view) {
        mMapHelper = new BaiduMapHelper((MapView) Views.find(view, R.id.map));
        mGeoCoderHelper = new GeoCoderHelper(new GeoCoderHelper.SimpleOnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Reverse-geocode results overwrite the address label, so in ME mode it follows
                // the latest polled point rather than the track's vehicle_position.
                setCarAddr(result.getAddress());
            }
        });

        final View drivingStatHolder = Views.find(view, R.id.drivingStatHolder);
        // Pads the stats holder by the status-bar inset plus one action-bar height so its content
        // clears the top of the window. Returning the insets unconsumed leaves them available to
        // other views.
        ViewCompat.setOnApplyWindowInsetsListener(drivingStatHolder, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Logger.e(TAG, "onApplyWindowInsets >>> DrivingStatHolder");
                int margin = insets.getSystemWindowInsetTop() + Res.getActionBarHeight(requireContext());
                drivingStatHolder.setPadding(0, margin, 0, 0);
                return insets;
            }
        });

        mMileage = Views.find(view, R.id.mileage);
        mSpeed = Views.find(view, R.id.speed);
        mDuration = Views.find(view, R.id.duration);
        mMenuBtn = Views.find(view, R.id.action_menu);
        mMenuBtn.setOnClickListener(this);
        Views.find(view, R.id.action_refresh).setOnClickListener(this);

        mInfoHolder = Views.find(view, R.id.infoHolder);
        // start collapsed: move the info panel below its own bottom edge and hide it
        mInfoHolder.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside post so that getHeight() is measured; called directly during
                // onInitView it could still be 0. The offset is height plus both margins, e.g. 200
                // + 16 + 16 = 232 px, the same position collapse() animates to.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mInfoHolder.getLayoutParams();
                int margin = layoutParams.bottomMargin + layoutParams.topMargin;
                mInfoHolder.setTranslationY(mInfoHolder.getHeight() + margin);
                mInfoHolder.setVisibility(View.GONE);
            }
        });
        mCarAddr = Views.find(view, R.id.carAddr);
        mCarStay = Views.find(view, R.id.stay);
        mDistance = Views.find(view, R.id.distance);
        Views.find(view, R.id.carTrackolder).setOnClickListener(this);
        Views.find(view, R.id.carToMeTrackolder).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The superclass handles the click first; this switch only covers ids from this layout.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_menu:
                switchExpandableMenu();
                break;
            case R.id.action_refresh:
                // Refresh re-requests data for the current mode: a track invalidation for CAR, or
                // a single latest-point fetch for ME.
                if (map_type == CAR)
                    presenter.invalidateDyncTrack(args);
                else
                    presenter.getLatestPoint(args);
                break;
            case R.id.carTrackolder:
                switchMap(CAR);
                break;
            case R.id.carToMeTrackolder:
                switchMap(ME);
                break;
        }
    }

    /**
     * The parameter shadows the field. Work is done only when the mode actually changes; choosing
     * the current mode just toggles the panel. The presenter is stopped first so the old mode's
     * periodic requests end before the new ones start. Trace: in ME, tapping carTrackolder stops
     * the presenter, requests the track, takes one location fix, sets CAR, then closes the panel.
     */
    private void switchMap(int map_type) {
        if (this.map_type == ME && map_type == CAR) {
            presenter.stop();
            presenter.getDyncTrack(args);
            App.get().getLocHelper().locOnce();

            this.map_type = CAR;
        } else if (this.map_type == CAR && map_type == ME) {
            presenter.stop();
            presenter.getLatestPointInterval(args);
            App.get().getLocHelper().locInterval();

            this.map_type = ME;
        }
        // This always toggles the panel, so picking a mode from the open panel also closes it.
        switchExpandableMenu();
    }

    private void expand() {
        // The button's selected flag means the panel is open or opening, so expand does nothing
        // when it is already set.
        final boolean simulate = mMenuBtn.isSelected();

        if (simulate)
            return;

        // Translating by -translationY returns the panel to 0 from wherever it is, including
        // part-way through a collapse. For example, from 232 it moves by -232 over 300 ms.
        float translationY = mInfoHolder.getTranslationY();

        // Animation starts only from COLLAPSED or COLLAPSING, which keeps it from being restarted
        // while already expanding or expanded.
        if (mAnimStat == AnimStat.COLLAPSED || mAnimStat == AnimStat.COLLAPSING)
            mInfoHolder.animate().translationYBy(-translationY).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // State, visibility and the selected flag change when the animation actually
                    // starts. Visibility must be restored here because a collapsed panel is GONE.
                    mAnimStat = AnimStat.EXPANDING;
                    mInfoHolder.setVisibility(View.VISIBLE);
                    mMenuBtn.setSelected(!simulate);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mAnimStat = AnimStat.EXPANDED;
                }
            }).start();
    }

    /**
     * Starts as COLLAPSED to match the hidden, offset panel that onInitView sets up.
     */
    private AnimStat mAnimStat = AnimStat.COLLAPSED;

    enum AnimStat {
        EXPANDED, EXPANDING, COLLAPSED, COLLAPSING;
    }

    private void collapse() {
        final boolean simulate = mMenuBtn.isSelected();

        if (!simulate)
            return;

        // The move is the collapsed offset minus the current translation, so the panel always
        // lands at the same spot. With height 200 and margins 32, it moves by 232 from 0, or by
        // 132 from half-way at 100.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mInfoHolder.getLayoutParams();
        int margin = layoutParams.bottomMargin + layoutParams.topMargin;
        float translationY = mInfoHolder.getTranslationY();

        if (mAnimStat == AnimStat.EXPANDED || mAnimStat == AnimStat.EXPANDING)
            mInfoHolder.animate().translationYBy(mInfoHolder.getHeight() + margin - translationY).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mAnimStat = AnimStat.COLLAPSING;
                    mInfoHolder.setVisibility(View.VISIBLE);
                    mMenuBtn.setSelected(!simulate);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The panel is hidden only once the slide finishes so it stays visible while
                    // moving out; once GONE it no longer receives touches.
                    mAnimStat = AnimStat.COLLAPSED;
                    mInfoHolder.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            }).start();
    }

    /**
     * The direction comes from the button's selected flag, not from mAnimStat.
     */
    private void switchExpandableMenu() {
        if (mMenuBtn.isSelected())
            collapse();
        else
            expand();
    }

    private void bind(String mileage, String speed, String duration) {
        mMileage.setText(String.format("总里程：%s km", mileage));
        mSpeed.setText(String.format("车速：%s km/h", speed));
        mDuration.setText(String.format("用时：%s min", duration));
    }

    @SuppressLint("DefaultLocale")
    public void setMileage(double mileage) {
        // The input is in meters and is shown in kilometers with two decimals, e.g. 12345.0
        // becomes 12.35. handleDrivingStatus multiplies track.mileage by 1000 before calling,
        // whereas showDistance passes its value straight through.
        mMileage.setText(String.format("总里程：%.2f km", mileage / (double) 1000));
    }

    @SuppressLint("DefaultLocale")
    public void setSpeed(double speed) {
        mSpeed.setText(String.format("车速：%.2f km/h", speed));
    }

    @SuppressLint("DefaultLocale")
    public void setDuration(String duration) {
        // Expects an already formatted string, as produced by Dates.formatTime.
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
        // The input is in meters and is shown in kilometers with two decimals, e.g. 1500 becomes
        // 1.50.
        mDistance.setText(String.format("您与车相距 %.2f 公里", distance / (double) 1000));
    }

    private void getDrivingStatus() {
        presenter.getDrivingStatus(args);
    }

    private void bindForCarInfo() {

    }

    @Override
    public void onDrivingStatusAvailable(TrackModule.Track track) {
        handleDrivingStatus(track);
    }

    private void handleDrivingStatus(TrackModule.Track track) {
        // A null track is ignored, which leaves the previous labels and the stored args untouched.
        if (track == null)
            return;

        setMileage(Nums.parseDoubleSafely(track.mileage) * 1000);
        setSpeed(Nums.parseDoubleSafely(track.speed));
        // The elapsed time is the end point's loc_time minus the start point's.
        setDuration(Dates.formatTime(track.end_point.loc_time - track.start_point.loc_time));
        setCarAddr(track.vehicle_position);
        setCarStay(track.stop);

        LatLng latLng = new LatLng(track.end_point.latitude, track.end_point.longitude);
        // A straight-line distance from the location helper's most recent fix to the track's end
        // point; in ME mode, showDrivingRoutePlan later replaces it with the route's length.
        setDistance(DistanceUtil.getDistance(App.get().getLocHelper().getRecentLocLatLng(), latLng));

        // The presenter's state is updated before any request, because showHistoryTrack and
        // showDrivingRoutePlan read it back with getDrivingState().
        presenter.updateDrivingStatus(track.getDrivingState());
        // The requests below take the entity name and time window from args, so these must be
        // stored first.
        args.putString("entity_name", track.open_carId);
        args.putLong("start_time", track.start_point.loc_time);
        args.putLong("end_time", track.end_point.loc_time);
        if (map_type == CAR)
            presenter.getDyncTrack(args);
        else
            presenter.getLatestPointInterval(args);
    }

    @Override
    public void showHistoryTrack(AbsPaginationContract.UpdateType updateType, List<LatLng> latLngs, HistoryTrackResponse response) {
        // state is what the presenter holds. drawState may be lowered to PAUSED for drawing only;
        // the camera logic below still uses state.
        DrivingStatusEvent.DrivingState state = presenter.getDrivingState();
        DrivingStatusEvent.DrivingState drawState = state;

        if (state == DrivingStatusEvent.DrivingState.STARTED) {
            List<TrackPoint> trackPoints = response.getTrackPoints();

            if (!Preconditions.isNullOrEmpty(trackPoints)) {
                if (trackPoints.size() >= 2) {
                    // Speed and duration are taken from the second-to-last point. With only one
                    // point this block is skipped, but the staleness check below still runs.
                    setSpeed(trackPoints.get(trackPoints.size() - 2).getSpeed());
                    setDuration(Dates.formatTime(trackPoints.get(trackPoints.size() - 2).getLocTime() - trackPoints.get(0).getLocTime()));
                }

                long lastLocTime = trackPoints.get(trackPoints.size() - 1).getLocTime();
                long currTimeSecs = Dates.getCurrTimeSecs();

                // no new point for five minutes: draw the trace as paused
                if (currTimeSecs - lastLocTime >= 300L) {
                    drawState = DrivingStatusEvent.DrivingState.PAUSED;
                }
            }
        }

        mMapHelper.drawDyncTrace(drawState, latLngs);

        // A paused trip on its first load fits the whole trace in view. A started trip recenters
        // on its newest point on the first load, or on REFRESH only while isTouchMap() is false;
        // because && binds tighter than ||, that check applies only to REFRESH.
        if (state == DrivingStatusEvent.DrivingState.PAUSED && updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mMapHelper.invalidateMapStatus(latLngs, false);
        } else if (state == DrivingStatusEvent.DrivingState.STARTED
                && (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH && !mMapHelper.isTouchMap())
                && !Preconditions.isNullOrEmpty(latLngs)) {
            mMapHelper.animateMapStatus(latLngs.get(latLngs.size() - 1));
        }

        // Every track update also requests the distance; it arrives through showDistance, which
        // overwrites the mileage label.
        presenter.getDistance(args);

        Logger.e(TAG,
                response.getEndPoint().getSpeed() + "," + response.getStartPoint().getSpeed()
                        + "\n" + state.name() + "," + updateType.name()
        );

        for (TrackPoint point : response.trackPoints) {
            Logger.e(TAG, "point = " + point.getSpeed());
        }
    }

    @Override
    public void showDistance(double distance) {
        // The value is passed on unchanged and treated as meters by setMileage.
        setMileage(distance);
    }

    @Override
    public void onLatestPointAvaiable(LatestPointResponse latestPointResponse) {
        TrackPoint latestPoint = latestPointResponse.getLatestPoint();

        // The point is converted from trace coordinates to map coordinates, then stored as
        // end_latlng for route planning. The same point is reverse-geocoded, and that result
        // updates the address label through the listener set in onInitView.
        LatLng carLatLng = Thirds.convertTrace2Map(latestPoint.getLocation());

        args.putParcelable("end_latlng", carLatLng);

        presenter.getDrivingRoutePlan(args);
        mGeoCoderHelper.reserveGeoCode(carLatLng);
    }

    @Override
    public void showDrivingRoutePlan(AbsPaginationContract.UpdateType updateType, DrivingRouteResult drivingRouteResult) {
        DrivingStatusEvent.DrivingState state = presenter.getDrivingState();
        List<DrivingRouteLine> routes = drivingRouteResult.getRouteLines();

        if (Preconditions.isNullOrEmpty(routes))
            return;

        Logger.e(TAG, "showDrivingRoutePlan>>>" + routes.size());

        for (DrivingRouteLine route : routes) {
            Logger.e(TAG, "showDrivingRoutePlan>>>" + route.getDistance() + "," + routes.indexOf(route));
        }

        // Only the first route line is drawn; the way points of its steps are joined in order into
        // one point list.
        DrivingRouteLine route = routes.get(0);
        List<DrivingRouteLine.DrivingStep> allSteps = route.getAllStep();

        if (Preconditions.isNullOrEmpty(allSteps))
            return;

        List<LatLng> latLngs = new ArrayList<>();

        for (DrivingRouteLine.DrivingStep step : allSteps) {
            List<LatLng> wayPoints = step.getWayPoints();
            latLngs.addAll(wayPoints);
        }

        mMapHelper.drawDyncTraceV2(state, latLngs);

        // Uses the same camera rules as showHistoryTrack, applied to the route's points.
        if (state == DrivingStatusEvent.DrivingState.PAUSED && updateType == AbsPaginationContract.UpdateType.DEFAULT)
            mMapHelper.invalidateMapStatus(latLngs, false);
        else if (state == DrivingStatusEvent.DrivingState.STARTED
                && (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH && !mMapHelper.isTouchMap())
                && !Preconditions.isNullOrEmpty(latLngs)) {
            mMapHelper.animateMapStatus(latLngs.get(latLngs.size() - 1));
        }

        // Shows the route's driving length, which replaces the straight-line value set by
        // handleDrivingStatus.
        setDistance(route.getDistance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrivingStatusChanged(DrivingStatusEvent event) {
        Logger.w(TAG, "onDrivingStatusChanged=" + event.status.name());

        DrivingStatusEvent.DrivingState status = event.status;

        presenter.updateDrivingStatus(status);
        if (map_type == CAR)
            presenter.invalidateDyncTrack(args);
        else
            presenter.getLatestPoint(args);
    }

    @Override
    public void onHistoryTrackNotAvailable() {
        // Passes null in place of points, together with the presenter's current state.
        mMapHelper.drawDyncTrace(presenter.getDrivingState(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapHelper.onResume();
        // Each resume fetches the driving status again; once a track arrives, handleDrivingStatus
        // restarts the current mode's requests.
        getDrivingStatus();
        // ME mode needs continuous location fixes; onPause switches back to a single fix.
        if (map_type == ME)
            App.get().getLocHelper().locInterval();
    }

    @Override
    public void onPause() {
        if (map_type == ME)
            App.get().getLocHelper().locOnce();
        mMapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map and the geocoder are released before the superclass tears down the view.
        mMapHelper.onDestroy();
        mGeoCoderHelper.destory();
        super.onDestroyView();
    }
}
