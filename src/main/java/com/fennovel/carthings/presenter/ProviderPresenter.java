/*
 * Submits a provider registration by sending the view's Bundle with the QB token, then reports
 * success or failure to the view as a boolean plus a message.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.ProviderContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ProviderPresenter extends NetPresenter<ProviderContract.IView> implements ProviderContract.IPresenter {

    @Override
    public void start() {

    }

    @Override
    public void register(Bundle data) {
        // The QB token is sent under the key "wztoken" rather than "token".
        Map<String, String> param = Datas.paramsOf(data, "wztoken", AppManager.get().getQBToken());

        Observable<AppEcho<Void>> observable = service.registerForProvider(param);

        pushTask((Disposable) Rxs.applyBase(observable)
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> appEcho) {
                        // On success the view gets true together with the server's message.
                        ProviderPresenter.this.view.onRegisterResult(true, appEcho.msg());
                    }

                    @Override
                    public void onFailure(AppExp appExp) {
                        // super.onFailure runs first so the base post-failure UI appears, then the
                        // view gets false with the exception's message.
                        super.onFailure(appExp);
                        ProviderPresenter.this.view.onRegisterResult(false, appExp.msg());
                    }

                })));

    }

}
