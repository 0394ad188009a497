/*
 * Requests voltage statistics for a time window and shows them on the view, keeping the window's
 * start and end between calls. After each request finishes, a 30-second timer also goes through
 * pushTask and then tells the view the request cycle is over.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.VoltageContract;
import com.fennovel.carthings.data.modle.VoltageModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VoltagePresenter extends NetPresenter<VoltageContract.IView> implements VoltageContract.IPresenter {

    /**
     * Window bounds, sent as start_time and end_time. mStTime stays null until the first call
     * whose type is neither DEFAULT nor REFRESH.
     */
    private String mStTime;
    private String mEdTime;

    @Override
    public void getVoltageState(final AbsPaginationContract.UpdateType updateType, Bundle args) {
        String token = AppManager.get().getToken();
        // DEFAULT and REFRESH move only the end to now and keep the start. Any other type slides
        // the window so the old end becomes the start. With a previous end of t1 and a current
        // time of t2, the request covers t1 to t2, and the next such call starts at t2.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mEdTime = Dates.getCurrTimeSecsStr();
        } else {
            mStTime = mEdTime;
            mEdTime = Dates.getCurrTimeSecsStr();
        }
        Map<String, Object> params = Datas.modifiableParamsOf(args, "token", token, "start_time", mStTime, "end_time", mEdTime);
        pushTask(Rxs.applyBase(service.getVoltageStat(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<VoltageModule.VoltageState>() {
            @Override
            public void onPrepare() {
                view.showPrePrepareUi(updateType);
            }

            @Override
            public void onEcho(AppEcho<VoltageModule.VoltageState> echo) {
                view.showVoltageState(updateType, echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPreFailureUi(updateType, exp);
            }

            @Override
            public void onPeace() {
                view.clearPreUi(updateType);// 刷新全部结束
                // 30秒后通知视图本次请求结束
                pushTask(Rxs.applyBase(Observable.timer(30, TimeUnit.SECONDS)).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {

                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {
                        view.reqVoltageStateFinished(updateType);
                    }
                }));
            }
        })));
    }

    @Override
    public void start() {

    }
}
