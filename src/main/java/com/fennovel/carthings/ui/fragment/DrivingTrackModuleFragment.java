/*
 * Gives an AppListFragment bound to the driving-track presenter empty implementations of the
 * DrivingTrackContract.IView callbacks. Each subclass then overrides only the callbacks it uses,
 * and anything else the presenter sends is dropped. The history map fragment overrides the
 * history-track callbacks, and the stat list fragment overrides showTrackStats.
 */
package com.fennovel.carthings.ui.fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.DrivingTrackContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.net.AppExp;

import java.util.List;

public class DrivingTrackModuleFragment extends AppListFragment<DrivingTrackContract.IPresenter> implements DrivingTrackContract.IView {

    @Override
    public void onLatestPointAvaiable(LatestPointResponse response) {

    }

    /**
     * The stat list fragment overrides this to replace or append its adapter items.
     */
    @Override
    public void showTrackStats(AbsPaginationContract.UpdateType type, List<TrackModule.DrivingStat> stats) {

    }

    @Override
    public void showDrivingStat(TrackModule.DrivingStat stat) {

    }

    @Override
    public void onDrivingStatusAvailable(TrackModule.Track track) {

    }

    /**
     * The history map fragment overrides this to draw the returned points.
     */
    @Override
    public void showHistoryTrack(AbsPaginationContract.UpdateType type, List<LatLng> latLngList, HistoryTrackResponse historyTrackResult) {

    }

    /**
     * Failures are ignored unless a subclass overrides this, so no error is shown by default.
     */
    @Override
    public void onGetHistoryTrackFailed(AppExp exp) {

    }

    @Override
    public void onHistoryTrackNotAvailable() {

    }

    @Override
    public void showHisTracks(AbsPaginationContract.UpdateType type, List<TrackModule.Track> histTracks) {

    }

    @Override
    public void showWalkingRoutePlan(WalkingRouteResult result) {

    }

    @Override
    public void showDrivingRoutePlan(AbsPaginationContract.UpdateType type, DrivingRouteResult result) {

    }

    @Override
    public void showDyncTrack(LatestPoint point) {

    }

    @Override
    public void showDistance(double distance) {

    }

    @Override
    public void showTrackAddrs(List<String> addrs) {

    }

}
