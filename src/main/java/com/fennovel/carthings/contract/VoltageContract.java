/*
 * Pairs a voltage view with its presenter. getVoltageState takes a Bundle and an UpdateType, and
 * the view gets the resulting VoltageState through showVoltageState plus a separate
 * reqVoltageStateFinished callback, each carrying an UpdateType.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.VoltageModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface VoltageContract {
    interface IView extends BaseContract.BaseIView<VoltageContract.IPresenter>,
            PreIView,
            PostIView {

        void showVoltageState(AbsPaginationContract.UpdateType updateType, VoltageModule.VoltageState vs);

        void reqVoltageStateFinished(AbsPaginationContract.UpdateType updateType);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<VoltageContract.IView> {
        void getVoltageState(AbsPaginationContract.UpdateType updateType, Bundle bd);
    }
}
