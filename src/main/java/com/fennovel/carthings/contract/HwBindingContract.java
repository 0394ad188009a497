/*
 * Pairs a one-request presenter, which takes binding input as a Bundle, with a view that receives
 * the outcome as a success flag and a message.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface HwBindingContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void onBindHwResult(boolean successful, String msg);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void bindHw(Bundle bundle);
    }
}
