/*
 * Declares a registration contract in which the presenter takes Bundle input and the view gets a
 * success flag and a message; the view has PostIView but not PreIView.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.net.PostIView;

public interface ProviderContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        void onRegisterResult(boolean successful, String msg);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void register(Bundle args);
    }
}
