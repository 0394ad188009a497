/*
 * Loads the brand list and the series list of one brand for the selection screens, registering
 * each subscription with pushTask and passing the returned list to showCarBrandList or
 * showCarSeriesList on the view.
 */
package com.fennovel.carthings.carline.ui.presenter;

import android.os.Bundle;

import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.carline.model.CarSeriesData;
import com.fennovel.carthings.carline.ui.contract.SelectCarSeriesListContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.presenter.NetPresenter;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarSeriesListPresenter
    extends NetPresenter<SelectCarSeriesListContract.IView>
    implements SelectCarSeriesListContract.IPresenter
{
    @Override
    public void start() {

    }

    @Override
    public void getCarBrandListData(Bundle args) {
        Map<String, String> params = new HashMap<>();
        // isAll is fixed at "1" and is the only parameter sent.
        params.put("isAll", "1");
        pushTask((Disposable) Rxs.applyBase(service.getBrandList(params))
                .subscribeWith(new NetObserver<>(new PostCallback<List<CarBrandBean>>(view) {
                    @Override
                    public void onEcho(AppEcho<List<CarBrandBean>> echo) {
                        view.showCarBrandList(echo.data());
                    }
                })));
    }


    @Override
    public void getCarCarSeriesListtData(String id) {

        Map<String, String> params = new HashMap<>();
        // The id is sent as brand_id without checks; SelectCarSeriesFragment calls this with the
        // brand id it read on first show, and the result arrives in its showCarSeriesList.
        params.put("brand_id", id);
        pushTask((Disposable) Rxs.applyBase(service.getSeriesList(params))
                .subscribeWith(new NetObserver<>(new PostCallback<List<CarSeriesData>>(view) {
                    @Override
                    public void onEcho(AppEcho<List<CarSeriesData>> echo) {
                        view.showCarSeriesList(echo.data());
                    }
                })));
    }
}
