/*
 * Loads banners for any view that implements both the banner and base view contracts. getBanners
 * turns the Bundle into request parameters and subscribes with this presenter as its own
 * NetCallback. The four callback methods below receive the request's events and result, and in
 * this class their bodies are empty.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.contract.CommonBannerContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class CommonBannerPresenter<V extends CommonBannerContract.IView & BaseContract.BaseIView> extends NetPresenter<V> implements CommonBannerContract.IPresenter, NetCallback<List<Banner>> {


    @Override
    public void start() {

    }

    @Override
    public void getBanners(Bundle params) {
        // Every Bundle entry becomes a parameter; no token is added.
        Map<String, String> filaParams = Datas.paramsOf(params);
        Disposable disposable = Rxs.applyBase(service.getBanners(filaParams))
                .subscribeWith(new NetObserver<>(this));
        pushTask(disposable);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onEcho(AppEcho<List<Banner>> echo) {

    }

    @Override
    public void onPeace() {

    }

    @Override
    public void onFailure(AppExp exp) {

    }
}
