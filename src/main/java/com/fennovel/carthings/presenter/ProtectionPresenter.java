/*
 * Serves the protection screen. The bound-car lookup is delegated to a CommonCarPresenter module
 * that reports through the view's pre-UI states. Insurance company info is fetched directly with
 * the token and shown through a PostCallback.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.ProtectionContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ProtectionPresenter extends NetPresenter<ProtectionContract.IView> implements ProtectionContract.IPresenter {

    /**
     * Unlike the oil screen, this car lookup drives the view's pre-UI states (prepare, failure,
     * clear), passing null as the first argument each time.
     */
    private CommonCarPresenter<ProtectionContract.IView> mCarPresenter = new CommonCarPresenter<ProtectionContract.IView>() {
        @Override
        public void onPrepare() {
            view.showPrePrepareUi(null);
        }

        @Override
        public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {
            view.showMyBoundCars(echo.data());
        }

        @Override
        public void onFailure(AppExp exp) {
            view.showPreFailureUi(null, exp);
        }

        @Override
        public void onPeace() {
            view.clearPreUi(null);
        }
    };

    public ProtectionPresenter() {
        // Registers the car sub-presenter as a module; getMyBoundCars forwards to this same
        // instance.
        addPresenterModule(mCarPresenter);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyBoundCars(Bundle data) {
        mCarPresenter.getMyBoundCars(data);
    }

    @Override
    public void getInsComInfo(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        // Sends the Bundle plus the token, and PostCallback drives the post-UI states until
        // showInsComInfo receives the insurance data.
        Observable<AppEcho<Common.Insurance>> vinInsuranceInfo = service.getCarInsInfoForCall(param);
        pushTask((Disposable) Rxs.applyBase(vinInsuranceInfo)
                .subscribeWith(new NetObserver<>(new PostCallback<Common.Insurance>(view) {
                    @Override
                    public void onEcho(AppEcho<Common.Insurance> serviceInsurance) {
                        ProtectionPresenter.this.view.showInsComInfo(serviceInsurance.data());
                    }
                })));
    }

}
