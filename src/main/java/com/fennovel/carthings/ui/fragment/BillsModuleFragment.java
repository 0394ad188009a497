/*
 * The base fragment for the bills screens. It ties AppFragment to the bills presenter and gives
 * each of the six shown BillsContract view callbacks an empty body. Subclasses then override only
 * the callbacks they react to, and calls to the rest do nothing.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.contract.BillsContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppExp;

import java.util.List;

public class BillsModuleFragment extends AppFragment<BillsContract.IPresenter> implements BillsContract.IView {
    @Override
    public void showItems(UpdateType type, List<MerchantsModule.BillsInfo> items) {

    }

    @Override
    public void showBillsDetail(MerchantsModule.BillsInfo item) {

    }

    @Override
    public void showPaginationUi(UpdateType type) {

    }

    @Override
    public void onDataNotAvailable(UpdateType type, AppExp exp) {

    }

    @Override
    public void showPaginationFailureUi(UpdateType type, AppExp exp) {

    }

    @Override
    public void onPaginationFinished(UpdateType type, PaginationState state) {

    }
}
