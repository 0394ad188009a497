/*
 * Pairs the Wz list view with its presenter. getWzList takes a Bundle and an UpdateType, and the
 * view gets the loaded list back through showWzList with an UpdateType; the view also inherits the
 * pagination view contract.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Wz;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface WzContract {
    interface IView extends BaseContract.BaseIView<WzContract.IPresenter>,
            AbsPaginationContract.IView,
            PreIView,
            PostIView {
        void showWzList(AbsPaginationContract.UpdateType updateType, List<Wz> wzList);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<WzContract.IView> {
        void getWzList(Bundle bd, AbsPaginationContract.UpdateType updateType);
    }
}
