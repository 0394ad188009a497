/*
 * Base class for the navigation fragments. It binds AppListFragment to the navigation presenter
 * and gives empty implementations of all three view callbacks, so each subclass overrides only the
 * results it displays.
 */
package com.fennovel.carthings.ui.fragment;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.NaviContract;

public class NaviModuleFragment extends AppListFragment<NaviContract.IPresenter> implements NaviContract.IView {
    @Override
    public void showPoiResult(AbsPaginationContract.UpdateType type, PoiResult poiResult) {

    }

    @Override public void showPoiDetail(PoiDetailResult poiDetailResult) {

    }

    @Override public void showRoutePlan(DrivingRouteResult drivingRouteResult) {

    }
}
