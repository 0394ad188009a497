/*
 * Runs map searches through the Baidu map SDK instead of the app backend: keyword searches in the
 * user's current city, point-of-interest detail lookups and driving route plans. Search objects
 * and their result listeners are created lazily and reused. Each request registers the listener
 * again before searching, and results come back asynchronously through those listeners, which
 * touch the view only while isActive() is true. searchPoiInCity stores its update type in a field
 * because the SDK listener receives none, and stop() destroys both search objects so the next
 * request builds fresh ones.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fennovel.carthings.App;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.NaviContract;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.util.Preconditions;

public class NaviPresenter extends NetPresenter<NaviContract.IView> implements NaviContract.IPresenter {

    private PoiSearch mPoiSearch;
    private OnGetPoiSearchResultListener mSearchResultListener;
    private RoutePlanSearch mPlanSearch;
    private OnGetRoutePlanResultListener mGetRoutePlanResultListener;

    /**
     * Creates the POI search on first use, and again after stop() has cleared it.
     */
    private PoiSearch getPoiSearch() {
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }
        return mPoiSearch;
    }

    private RoutePlanSearch getRouteSearch() {
        if (mPlanSearch == null) {
            mPlanSearch = RoutePlanSearch.newInstance();
        }
        return mPlanSearch;
    }

    /**
     * Update type of the most recent searchPoiInCity call, read by onGetPoiResult. A new search
     * started before the previous result arrives replaces it.
     */
    private AbsPaginationContract.UpdateType updateType;

    private OnGetPoiSearchResultListener getSearchResultListener() {
        if (mSearchResultListener == null) {
            mSearchResultListener = new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult result) {
                    if (isActive()) {
                        if (Preconditions.isNullOrEmpty(result.getAllPoi())) {
                            view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
                            view.onDataNotAvailable(updateType, new AppExp(-4000, null));
                        } else {
                            view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
                        }
                        if (result.getCurrentPageNum() >= result.getTotalPageNum()) {
                            view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
                        }
                        // The result is shown in every case, and clearPostUi runs afterward.
                        view.showPoiResult(updateType, result);
                        view.clearPostUi(null);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {
                    if (!isActive()) {
                        return;
                    }
                    // A failed detail lookup goes to the pre-failure UI, with the SDK status as
                    // the code and the error enum's name as the message.
                    if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                        view.showPreFailureUi(null, new AppExp(result.status, result.error.name()));
                    } else {
                        view.showPoiDetail(result);
                    }
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {

                }
            };
        }
        return mSearchResultListener;
    }

    private OnGetRoutePlanResultListener getGetRoutePlanResultListener() {
        if (mGetRoutePlanResultListener == null) {
            mGetRoutePlanResultListener = new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    if (!isActive()) {
                        return;
                    }
                    view.showRoutePlan(drivingRouteResult);
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            };
        }
        return mGetRoutePlanResultListener;
    }

    @Override
    public void start() {
    }

    @Override
    public void searchPoiInCity(AbsPaginationContract.UpdateType updateType, Bundle params) {
        String keyword = params.getString("keyword");
        int page = Integer.parseInt(params.getString("page"));
        BDLocation location = App.get().getLocHelper().getRecentLoc();
        if (location != null) {
            // Stored before the search starts so that the listener reports against this call's
            // update type.
            this.updateType = updateType;
            getPoiSearch().setOnGetPoiSearchResultListener(getSearchResultListener());
            view.showPaginationUi(updateType);
            getPoiSearch()
                    .searchInCity(new PoiCitySearchOption()
                            .city(location.getCity())
                            .keyword(keyword)
                            .pageNum(page)
                    );
        }
    }

    @Override
    public void getPoiDetail(Bundle params) {
        String uid = params.getString("v_id");
        getPoiSearch().setOnGetPoiSearchResultListener(getSearchResultListener());
        getPoiSearch().searchPoiDetail(new PoiDetailSearchOption().poiUid(uid));
    }

    @Override
    public void getRoutePlan(Bundle param) {
        PlanNode stNode = param.getParcelable("startNode");
        PlanNode enNode = param.getParcelable("endNode");
        getRouteSearch().setOnGetRoutePlanResultListener(getGetRoutePlanResultListener());
        getRouteSearch().drivingSearch((new DrivingRoutePlanOption()
                .from(stNode)
                .to(enNode))
        );
    }

    @Override
    public void stop() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mPlanSearch != null) {
            mPlanSearch.destroy();
            mPlanSearch = null;
        }
        super.stop();
    }
}
