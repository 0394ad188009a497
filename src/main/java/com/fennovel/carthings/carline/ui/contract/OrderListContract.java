/*
 * Declares an order-list view that joins pagination with pre- and post-request hooks, and a
 * presenter that loads orders from Bundle parameters. getOrderList takes an
 * AbsPaginationContract.UpdateType, and showOrderList receives one alongside the data.
 */
package com.fennovel.carthings.carline.ui.contract;

import android.os.Bundle;

import com.fennovel.carthings.carline.model.OrderListData;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface OrderListContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView {
        void showOrderList(AbsPaginationContract.UpdateType type, List<OrderListData> data);

    }

    interface IPresenter extends BaseContract.BaseIPresenter<OrderListContract.IView> {
        void getOrderList(AbsPaginationContract.UpdateType type, Bundle args);


    }
}
