/*
 * Declares the navigation contract over the Baidu map search types: a paged POI search within a
 * city, a POI detail and a driving route plan, each handing the SDK's own result object to the
 * view.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface NaviContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView, PreIView, PostIView {
        /**
         * Only the POI search is paged, so only it carries an UpdateType.
         */
        void showPoiResult(AbsPaginationContract.UpdateType type, PoiResult poiResult);

        void showPoiDetail(PoiDetailResult results);

        void showRoutePlan(DrivingRouteResult results);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void searchPoiInCity(AbsPaginationContract.UpdateType type, Bundle args);

        void getPoiDetail(Bundle args);

        void getRoutePlan(Bundle args);
    }
}
