/*
 * Pairs a view that shows a list of ActiviteCarData with a presenter whose getListData request is
 * expected to feed that list back through showList.
 */
package com.fennovel.carthings.carline.ui.contract;

import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;

import java.util.List;

public interface ActiviteCarListContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {

        void showList(List<ActiviteCarData> discountBean);
    }
    interface IPresenter extends BaseContract.BaseIPresenter<ActiviteCarListContract.IView> {
        void getListData();

    }
}
