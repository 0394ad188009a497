/*
 * Sends message requests to the backend and routes each response to the message view. Every method
 * builds a request body from the caller's bundle plus the stored login token through
 * Datas.paramsOf, wraps the service call with Rxs.applyBase, subscribes a NetObserver around a
 * callback and hands the subscription to pushTask. The callbacks report back through the
 * presenter's view field. Only getMsgs carries a caller-chosen pagination update type; the other
 * calls use the default type or none.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MsgContract;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class MsgPresenter extends NetPresenter<MsgContract.IView> implements MsgContract.IPresenter {
    @Override
    public void start() {
    }

    @Override
    public void getTypedMsgs(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.getTypedMsgs(body))
                        .subscribeWith((new NetObserver<>(
                                new PreCallback<List<Msg>>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                                    @Override
                                    public void onEcho(AppEcho<List<Msg>> echo) {
                                        MsgPresenter.this.view.showTypedMsgs(echo.data());
                                    }
                                }
                        )))
        );
    }

    @Override
    public void markReadStatus(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.markReadStatus(body))
                        .subscribeWith(new NetObserver<>(
                                new NetCallback.SimpleNetCallback<Void>() {
                                    @Override
                                    public void onEcho(AppEcho<Void> echo) {
                                        view.onMarkReadStatusResult(true);
                                    }

                                    @Override
                                    public void onFailure(AppExp exp) {
                                        super.onFailure(exp);
                                        view.onMarkReadStatusResult(false);
                                    }
                                }
                        ))
        );
    }

    @Override
    public void getMsgs(final AbsPaginationContract.UpdateType updateType, Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.getMsgs(body))
                        .subscribeWith((new NetObserver<>(
                                new PaginationCallback<MsgContract.IView, Msg>(view, updateType) {
                                    @Override
                                    public void onEcho(AppEcho<List<Msg>> echo) {
                                        // The base handler processes the echo before the list is
                                        // shown, so anything it reports to the view comes first.
                                        super.onEcho(echo);
                                        MsgPresenter.this.view.showMsgs(updateType, echo.data());
                                    }
                                }
                        )))
        );
    }

    @Override
    public void getMsgDetail(Bundle params) {
        Map<String, String> body =
                Datas.paramsOf(params,
                        "token", AppManager.get().getToken()
                );
        pushTask(
                Rxs.applyBase(service.msgDetail(body))
                        .subscribeWith(new NetObserver<>(
                                new PreCallback<Msg>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                                    @Override
                                    public void onEcho(AppEcho<Msg> echo) {
                                        MsgPresenter.this.view.showMsgDetail(echo.data());
                                    }
                                }
                        ))
        );
    }
}
