/*
 * Bills list and detail. List pages come through the pagination contract typed with BillsInfo, so
 * showItems receives a List of BillsInfo, while loadBillsDetail answers with one BillsInfo through
 * showBillsDetail.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface BillsContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView<MerchantsModule.BillsInfo> {
        void showBillsDetail (MerchantsModule.BillsInfo billsInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
        void loadBillsDetail (Bundle params);
    }
}
