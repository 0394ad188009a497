/*
 * Three Bundle-driven requests, each with its own view callback. examCar yields a CarExamResult,
 * evaluateDriving yields a DrivingEvaluationResult, and getCarExamStat yields a CarExamStat. As in
 * the other contracts, the view also takes on the pre and post request hooks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface CarExamContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void examCarResult(CarExamResult examPage);

        void drivingEvaluationResult(DrivingEvalModule.DrivingEvaluationResult paginationInfo);

        void showCarExamStat (DrivingEvalModule.CarExamStat carExamStat);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void examCar(Bundle params);

        void evaluateDriving(Bundle params);

        void getCarExamStat (Bundle params);

    }
}
