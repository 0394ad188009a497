/*
 * Gives a WebFragment bound to the driving-track presenter empty implementations of the
 * DrivingTrackContract.IView callbacks, so a subclass overrides only what it needs. Unlike the
 * list-based base class in this package, it also stubs the pagination callbacks from showItems
 * through onDataNotAvailable in this class itself. Any result the presenter delivers is silently
 * discarded unless a subclass handles it.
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

public class DrivingTrackModuleWebFragment extends WebFragment<DrivingTrackContract.IPresenter> implements DrivingTrackContract.IView {
    @Override
    public void onLatestPointAvaiable(LatestPointResponse response) {

    }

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
     * History points are dropped here. A web subclass that shows a track must override this.
     */
    @Override
    public void showHistoryTrack(AbsPaginationContract.UpdateType type, List<LatLng> latLngList, HistoryTrackResponse historyTrackResult) {

    }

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

    /**
     * Takes a raw List, so no element type is checked. The items are discarded.
     */
    @Override
    public void showItems(AbsPaginationContract.UpdateType type, List data) {

    }

    @Override
    public void showPaginationFailureUi(AbsPaginationContract.UpdateType type, AppExp exp) {

    }

    /**
     * Finished pagination is ignored, so any loading indicator a subclass shows must be cleared in
     * its own override.
     */
    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {

    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {

    }

    /**
     * No empty or error view is shown here when data is unavailable.
     */
    @Override
    public void onDataNotAvailable(AbsPaginationContract.UpdateType type, AppExp exp) {

    }
}
