/*
 * Presenter that sends a hardware-binding request carrying the session token and reports success
 * or failure, each with a message, through onBindHwResult.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.HwBindingContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.Map;

public class HwBindingPresenter extends NetPresenter<HwBindingContract.IView> implements HwBindingContract.IPresenter {

    /**
     * Nothing is loaded on start; work begins only when bindHw is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void bindHw(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.bindHw(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                HwBindingPresenter.this.view.onBindHwResult(true, echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                // PostCallback's failure handling runs first, and then the view gets false with
                // the error message.
                super.onFailure(exp);
                HwBindingPresenter.this.view.onBindHwResult(false, exp.msg());
            }
        })));
    }

}
