/*
 * Driving and track contract built on the Baidu map and trace SDK types. The presenter keeps a
 * current and a last driving state, which can be read synchronously and are changed by
 * updateDrivingStatus. It loads track history, live points, statistics, addresses, distance and
 * route plans, whose results reach the view through callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface DrivingTrackContract {
    /**
     * Paged results carry the UpdateType of their request, as in showHisTracks and showTrackStats.
     */
    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView, PreIView, PostIView {
        void onDrivingStatusAvailable(TrackModule.Track track);

        void showDrivingStat(TrackModule.DrivingStat track);

        void showHisTracks(final AbsPaginationContract.UpdateType updateType, List<TrackModule.Track> trackTickets);

        void showDyncTrack(LatestPoint latestPoint);

        void onLatestPointAvaiable(LatestPointResponse response);

        void showTrackStats(final AbsPaginationContract.UpdateType updateType, List<TrackModule.DrivingStat> tripMarks);

        void showTrackAddrs(List<String> strings);

        /**
         * Receives both the converted LatLng points and the raw response. Missing history and
         * failed history have separate callbacks, and the failure callback carries the AppExp.
         */
        void showHistoryTrack(AbsPaginationContract.UpdateType updateType, List<LatLng> points, HistoryTrackResponse response);

        void onHistoryTrackNotAvailable();

        void onGetHistoryTrackFailed(AppExp e);

        void showDistance(double distance);

        /**
         * getDrivingRoutePlan and getHistoryTrack take no UpdateType, so the presenter chooses the
         * one passed here and to showHistoryTrack.
         */
        void showDrivingRoutePlan(AbsPaginationContract.UpdateType updateType, DrivingRouteResult result);

        void showWalkingRoutePlan(WalkingRouteResult result);
    }

    /**
     * Does not extend the pagination presenter, so getHisTracks and getTrackStats take the
     * UpdateType themselves.
     */
    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        DrivingStatusEvent.DrivingState getDrivingState();

        DrivingStatusEvent.DrivingState getLastDrivingState();

        void updateDrivingStatus(DrivingStatusEvent.DrivingState drivingState);

        void getDrivingStatus(Bundle params);

        void getHisTracks(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getDyncTrack(Bundle params);

        void getDyncTrackTest(Bundle params);

        void invalidateDyncTrack(Bundle params);

        void getLatestPoint(Bundle params);

        void getLatestPointInterval(Bundle params);

        void getDrivingStat(Bundle bundle, boolean isAfterEnd);

        void getTrackStats(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getHistoryTrack(Bundle params);

        void getTrackAddrs(Bundle params);

        void getDistance(Bundle params);

        void getDrivingRoutePlan(Bundle params);

        void getWalkingRoutePlan(Bundle params);
    }
}
