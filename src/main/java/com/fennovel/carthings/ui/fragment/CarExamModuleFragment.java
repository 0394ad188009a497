/*
 * Gives empty default bodies for the three CarExamContract.IView callbacks, so each exam fragment
 * overrides only the result it requests from the shared presenter.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.CarExamContract;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.data.modle.DrivingEvalModule;

public class CarExamModuleFragment extends AppFragment<CarExamContract.IPresenter> implements CarExamContract.IView {
    @Override
    public void examCarResult(CarExamResult result) {

    }

    @Override
    public void drivingEvaluationResult(DrivingEvalModule.DrivingEvaluationResult result) {

    }

    @Override
    public void showCarExamStat(DrivingEvalModule.CarExamStat data) {

    }

}
