/*
 * Drives the bound-car screen: it lists the user's cars, sets one as default or deletes one, runs
 * the brand, model and series lookups, and submits car details. Each call builds a body with
 * Datas.paramsOf, wraps the service call with Rxs.applyBase, subscribes a NetObserver and passes
 * it to pushTask, and the callbacks report to the view. Calls on the user's own cars add the login
 * token, while the three lookup calls send only the caller's bundle. The brand list is the one
 * piece of state kept between calls, held in mCachedCars so repeated lookups can skip the network.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MyBoundCarContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class MyBoundCarPresenter extends NetPresenter<MyBoundCarContract.IView> implements MyBoundCarContract.IPresenter {
    private static final String TAG = "MyBoundCarPresenter";

    /**
     * Last brand list received by searchBrand. It is null until the first response and is replaced
     * by each later one.
     */
    private List<Common.Car> mCachedCars;

    @Override
    public void start() {
    }

    @Override
    public void getMyBoundCars(final AbsPaginationContract.UpdateType updateType, Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.getMyCarInfo(body))
                        .subscribeWith((new NetObserver<>(
                                new PreCallback<UserModule.MyCarInfo>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                                    @Override
                                    public void onPrepare() {
                                        MyBoundCarPresenter.this.view.showPaginationUi(updateType);
                                    }

                                    @Override
                                    public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {
                                        List<Common.Car> cars = echo.data().list;
                                        // A null or empty list counts as both the last page and
                                        // missing data, with the echo's code and message wrapped
                                        // in an AppExp. For example, an empty list yields
                                        // TYPE_PAGE_END, then onDataNotAvailable, then
                                        // showMyBoundCars with that empty list.
                                        if (Preconditions.isNullOrEmpty(cars)) {
                                            MyBoundCarPresenter.this.view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
                                            MyBoundCarPresenter.this.view.onDataNotAvailable(updateType, new AppExp(echo.code(), echo.msg()));
                                        } else {
                                            MyBoundCarPresenter.this.view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
                                        }
                                        // Runs in both branches, so the view always receives the
                                        // list, which may be null or empty.
                                        MyBoundCarPresenter.this.view.showMyBoundCars(updateType, cars);
                                    }

                                    @Override
                                    public void onFailure(AppExp exp) {
                                        MyBoundCarPresenter.this.view.onPaginationFinished(updateType, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
                                        MyBoundCarPresenter.this.view.showPaginationFailureUi(updateType, exp);
                                    }
                                }
                        )))
        );
    }

    @Override
    public void defaultCar(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken(),
                        "type", "1"
                );
        pushTask(
                Rxs.applyBase(service.defaultCar(body))
                        .subscribeWith(new NetObserver<>(
                                new PostCallback<Void>(view) {
                                    @Override
                                    public void onEcho(AppEcho<Void> echo) {
                                        MyBoundCarPresenter.this.view.defaultCarResult(true);
                                    }
                                }
                        ))
        );
    }

    @Override
    public void delCar(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken(),
                        "type", "2"
                );
        pushTask(
                Rxs.applyBase(service.delCar(body))
                        .subscribeWith(new NetObserver<>(
                                new PostCallback<Void>(view) {
                                    @Override
                                    public void onEcho(AppEcho<Void> echo) {
                                        MyBoundCarPresenter.this.view.delCarResult(true);
                                    }
                                }
                        ))
        );
    }

    @Override
    public void searchBrand(Bundle params, boolean force) {
        if (mCachedCars != null && !force) {
            view.showBrandSearchResult(mCachedCars);
            return;
        }
        Map<String, String> body =
                Datas.paramsOf(params);
        pushTask(
                Rxs.applyBase(service.searchBrand(body))
                        .subscribeWith((new NetObserver<>(
                                new PostCallback<List<Common.Car>>(view) {
                                    @Override
                                    public void onEcho(AppEcho<List<Common.Car>> echo) {
                                        // The cache takes the response data even when it is null,
                                        // and a null cache sends the next non-forced call back to
                                        // the network.
                                        mCachedCars = echo.data();
                                        MyBoundCarPresenter.this.view.showBrandSearchResult(mCachedCars);
                                    }
                                }
                        )))
        );
    }

    @Override
    public void getModelByBrand(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params);
        pushTask(
                Rxs.applyBase(service.getModelByBrand(body))
                        .subscribeWith((new NetObserver<>(
                                new PostCallback<List<Common.Car>>(view) {
                                    @Override
                                    public void onEcho(AppEcho<List<Common.Car>> echo) {
                                        MyBoundCarPresenter.this.view.showModels(echo.data());
                                    }
                                }
                        )))
        );
    }

    @Override
    public void getSeriesByModel(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params);
        pushTask(
                Rxs.applyBase(service.getSeriesByModel(body))
                        .subscribeWith((new NetObserver<>(
                                new PostCallback<List<Common.Car>>(view) {
                                    @Override
                                    public void onEcho(AppEcho<List<Common.Car>> echo) {
                                        MyBoundCarPresenter.this.view.showSeries(echo.data());
                                    }
                                }
                        )))
        );
    }

    @Override
    public void postCarInfo(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.postCarInfo(body))
                        .subscribeWith((new NetObserver<>(
                                new PostCallback<Void>(view) {
                                    @Override
                                    public void onEcho(AppEcho<Void> echo) {
                                        MyBoundCarPresenter.this.view.postCarInfoResult(true);
                                    }
                                }
                        )))
        );
    }
}
