/*
 * Loads the car-line order list, with the user token added to the values from args, and hands the
 * rows to the view tagged with the update type of the request.
 */
package com.fennovel.carthings.carline.ui.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.carline.model.OrderListData;
import com.fennovel.carthings.carline.ui.contract.OrderListContract;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.presenter.NetPresenter;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class OrderListPresenter
        extends NetPresenter<OrderListContract.IView>
        implements OrderListContract.IPresenter
{
    @Override
    public void start() {}

    @Override
    public void getOrderList(AbsPaginationContract.UpdateType updateType, Bundle args) {
        Map<String, String> params = Datas.paramsOf(args,new String[]{
                "token",AppManager.get().getToken()
        });

        pushTask((Disposable) Rxs.applyBase(service.getCarLineOrderList(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<OrderListContract.IView, OrderListData>(view, updateType){
                    @Override
                    public void onEcho(AppEcho<List<OrderListData>> echo) {
                        super.onEcho(echo);
                        view.showOrderList(updateType, echo.data());
                    }})));
    }
}
