/*
 * Couples an order-detail view with a presenter that loads order info, creates, deletes or pays
 * for an order, and obtains AliData for payment. Each presenter call takes its request parameters
 * in a Bundle. Results come back through view callbacks such as getOrderInfo, showDelete, showPay
 * and aliPay.
 */
package com.fennovel.carthings.carline.ui.contract;

import android.os.Bundle;

import com.fennovel.carthings.carline.model.AliData;
import com.fennovel.carthings.carline.model.OrderBean;
import com.fennovel.carthings.carline.model.OrderInfoData;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;

public interface OrderDetailContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        void finish();

        /**
         * A view callback, not a getter: it receives an OrderBean from the presenter.
         */
        void getOrderID(OrderBean data);

        void getOrderInfo(OrderInfoData data);

        void showDelete();

        void showPay();

        void aliPay(AliData aliData);

    }

    interface IPresenter extends BaseContract.BaseIPresenter<OrderDetailContract.IView> {

        void getOrderInfo(Bundle args, String car_id);

        void createOrder(Bundle args);


        void getDeleteOrPay(Bundle args);

        void deleteOrder(Bundle args);

        void getAliOrder(Bundle args, String order_id);


    }
}
