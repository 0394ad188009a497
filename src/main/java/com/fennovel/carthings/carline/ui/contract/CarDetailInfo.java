/*
 * Declares a view and presenter pair that adds no methods and only inherits the base contract and
 * PostIView callbacks.
 */
package com.fennovel.carthings.carline.ui.contract;

import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;

public interface CarDetailInfo {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {


    }
    interface IPresenter extends BaseContract.BaseIPresenter<CarDetailInfo.IView> {


    }
}
