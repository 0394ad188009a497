/*
 * Requests the user's bound cars for any view implementing both the car and base view contracts.
 * It subscribes with this presenter as the NetCallback, so onPrepare, onEcho, onPeace and
 * onFailure receive the request's events; their bodies are empty in this class.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.contract.CommonCarContract;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CommonCarPresenter<V extends CommonCarContract.IView & BaseContract.BaseIView> extends NetPresenter<V> implements CommonCarContract.IPresenter, NetCallback<UserModule.MyCarInfo> {


    @Override
    public void start() {

    }

    @Override
    public void getMyBoundCars(Bundle params) {
        // Bundle entries are copied into the parameters and the token from getToken is added under
        // "token", not the QB token used by the certification requests.
        final Map<String, String> filaParams = Datas.paramsOf(params, "token", AppManager.get().getToken());

        Disposable disposable = Rxs.applyBase(service.getMyCarInfo(filaParams))
                .subscribeWith(new NetObserver<>(this));
        pushTask(disposable);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {

    }

    @Override
    public void onPeace() {

    }

    @Override
    public void onFailure(AppExp exp) {

    }
}
