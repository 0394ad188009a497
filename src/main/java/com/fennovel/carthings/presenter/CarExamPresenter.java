/*
 * Runs three car requests (exam, driving evaluation and exam statistics), each with a map built
 * from the Bundle and the getToken token, sent through service and registered with pushTask. Each
 * uses PreCallback with the DEFAULT update type and passes the response data straight to its own
 * view method; nothing is cached between calls.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.CarExamContract;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.Map;

public class CarExamPresenter extends NetPresenter<CarExamContract.IView> implements CarExamContract.IPresenter {

    @Override
    public void examCar(Bundle args) {
        Map<String, String> normalMap = Datas.paramsOf(args, "token", AppManager.get().getToken());

        // echo.data() is passed on as is, null included, unlike BillsPresenter.loadBillsDetail,
        // which checks for null.
        pushTask(Rxs.applyBase(service.examCar(normalMap)).subscribeWith(new NetObserver<>(new PreCallback<CarExamResult>(AbsPaginationContract.UpdateType.DEFAULT, view) {
            @Override
            public void onEcho(AppEcho<CarExamResult> echo) {
                view.examCarResult(echo.data());
            }
        })));
    }

    @Override
    public void evaluateDriving(Bundle args) {
        Map<String, String> normalMap = Datas.paramsOf(args, "token", AppManager.get().getToken());

        pushTask(Rxs.applyBase(service.evaluateDriving(normalMap)).subscribeWith(new NetObserver<>(new PreCallback<DrivingEvalModule.DrivingEvaluationResult>(AbsPaginationContract.UpdateType.DEFAULT, view) {
            @Override
            public void onEcho(AppEcho<DrivingEvalModule.DrivingEvaluationResult> echo) {
                view.drivingEvaluationResult(echo.data());
            }
        })));
    }

    @Override
    public void getCarExamStat(Bundle args) {
        Map<String, String> normalMap = Datas.paramsOf(args, "token", AppManager.get().getToken());
        // Same pattern as the two calls above, with the statistics delivered through
        // showCarExamStat.
        pushTask(Rxs.applyBase(service.getCarExamStat(normalMap)).subscribeWith(new NetObserver<>(new PreCallback<DrivingEvalModule.CarExamStat>(AbsPaginationContract.UpdateType.DEFAULT, view) {
            @Override
            public void onEcho(AppEcho<DrivingEvalModule.CarExamStat> echo) {
                view.showCarExamStat(echo.data());
            }
        })));
    }

    /**
     * Empty, so nothing is requested until one of the methods above is called.
     */
    @Override
    public void start() {

    }
}
