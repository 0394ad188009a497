/*
 * Declares a contract that fetches one insurance company's info from a Bundle request and shows it
 * as a Common.Insurance, on top of the shared car contract members.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface ProtectionContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, CommonCarContract.IView, PreIView, PostIView {
        void showInsComInfo(Common.Insurance comInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, CommonCarContract.IPresenter {
        void getInsComInfo(Bundle args);
    }
}
