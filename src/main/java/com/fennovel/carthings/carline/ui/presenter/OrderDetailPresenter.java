/*
 * Drives the order detail screen: loading order info, requesting Ali payment data, deleting or
 * creating an order, and choosing between the pay and delete views. Each network request merges
 * fixed pairs, always including the user token from AppManager, with args through Datas.paramsOf,
 * registers its subscription with pushTask and reports the result to the view.
 */
package com.fennovel.carthings.carline.ui.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.carline.model.AliData;
import com.fennovel.carthings.carline.model.OrderBean;
import com.fennovel.carthings.carline.model.OrderInfoData;
import com.fennovel.carthings.carline.ui.contract.OrderDetailContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.presenter.NetPresenter;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class OrderDetailPresenter
        extends NetPresenter<OrderDetailContract.IView>
        implements OrderDetailContract.IPresenter
{
    @Override
    public void start() {

    }

    @Override
    public void getOrderInfo(Bundle args, String substring) {
        // substring is sent as the order id under the key id, and the returned OrderInfoData goes
        // to view.getOrderInfo.
        Map<String, String> params = Datas.paramsOf(args,new String[]{
                "id",substring,
                "token",AppManager.get().getToken()
        });
        pushTask((Disposable) Rxs.applyBase(service.getOrderInfo(params))
                .subscribeWith(new NetObserver<>(new PostCallback<OrderInfoData>(view){
                    @Override
                    public void onEcho(AppEcho<OrderInfoData> echo) {
                        view.getOrderInfo(echo.data());
                    }
                })));
    }

    @Override
    public void getAliOrder(Bundle args, String orderId) {
        // pay_type is fixed at "0" for this request, and the returned AliData goes to view.aliPay.
        Map<String, String> params = Datas.paramsOf(args,new String[]{
                "order_id",orderId,
                "token",AppManager.get().getToken(),
                "pay_type","0"
        });
        pushTask((Disposable) Rxs.applyBase(service.getAliInfo(params))
                .subscribeWith(new NetObserver<>(new PostCallback<AliData>(view){
                    @Override
                    public void onEcho(AppEcho<AliData> echo) {
                        view.aliPay(echo.data());
                    }
                })));
    }

    @Override
    public void getDeleteOrPay(Bundle args) {
        String deleteOrPay = (String)args.get("deleteOrPay");
        // A deleteOrPay value of "0" calls showPay; any other value calls showDelete.
        if (deleteOrPay.equals("0")) {
            view.showPay();
        } else {
            view.showDelete();
        }
    }

    @Override
    public void deleteOrder(Bundle args) {
        Map<String, String> params = Datas.paramsOf(args,new String[]{
                "token",AppManager.get().getToken()
        });
        // The view finishes whether deletion succeeds or fails; on failure the base handling runs
        // first.
        pushTask((Disposable) Rxs.applyBase(service.deleteOrderInfo(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.finish();
                    }

                    @Override
                    public void onFailure(AppExp ex) {
                        super.onFailure(ex);
                        view.finish();
                }})));
    }

    @Override
    public void createOrder(Bundle bundle) {
        final String token = AppManager.get().getToken();
        final String wzToken = AppManager.get().getQBToken();
        // Removing "data" first keeps that entry out of the request params; the caller's bundle
        // loses it as well.
        bundle.remove("data");
        // wztoken carries the QB token alongside the regular token.
        Map<String, String> params = Datas.paramsOf(bundle, "token", token, "wztoken",wzToken);
        pushTask((Disposable) Rxs.applyBase(service.createOrderInfo(params))
                .subscribeWith(new NetObserver<>(new PostCallback<OrderBean>(view){
                    // Success hands the OrderBean to getOrderID, while a failed creation closes
                    // the screen after the base failure handling.
                    @Override
                    public void onEcho(AppEcho<OrderBean> echo) {
                        view.getOrderID(echo.data());
                    }

                    @Override
                    public void onFailure(AppExp ex) {
                        super.onFailure(ex);
                        view.finish();
                    }})));
    }
}
