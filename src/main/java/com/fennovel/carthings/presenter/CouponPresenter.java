/*
 * Loads coupon lists and claims coupons over the network, and reports each outcome to the coupon
 * view. Each request builds a parameter map from the caller's Bundle plus the AppManager token. It
 * wraps the service call with Rxs.applyBase, subscribes a NetObserver around a callback and hands
 * the subscription to pushTask. List requests use a PaginationCallback bound to the caller's
 * update type, while the claim uses a PostCallback that reports a success flag and a message.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.CouponContract;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class CouponPresenter extends NetPresenter<CouponContract.IView> implements CouponContract.IPresenter {

    @Override
    public void loadItems(AbsPaginationContract.UpdateType type, Bundle args) {

    }

    @Override
    public void getCoupons(AbsPaginationContract.UpdateType updateType, Bundle args) {
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getCoupons(params)).subscribeWith(new NetObserver<>(new PaginationCallback<CouponContract.IView, CouponModule.Coupon>(view, updateType) {
            @Override
            public void onEcho(AppEcho<List<CouponModule.Coupon>> echo) {
                // super.onEcho runs before the list is handed over, so the pagination callback
                // sees each response first; the updateType that started the request is passed back
                // with the data.
                super.onEcho(echo);
                view.showCoupons(updateType, echo.data());
            }
        })));
    }

    @Override
    public void getMyCoupons(AbsPaginationContract.UpdateType updateType, Bundle args) {
        // args must be non-null and hold a CouponUsageState under "state", because a missing entry
        // gives null and getId() then throws before any request is sent. The id is turned into a
        // string by concatenating it with "" and is sent as "type".
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken(), "type", ((CouponModule.CouponUsageState) args.getSerializable("state")).getId() + "");
        pushTask(Rxs.applyBase(service.getMyCoupons(params)).subscribeWith(new NetObserver<>(new PaginationCallback<CouponContract.IView, CouponModule.Coupon>(view, updateType) {
            @Override
            public void onEcho(AppEcho<List<CouponModule.Coupon>> echo) {
                super.onEcho(echo);
                view.showMyCoupons(updateType, echo.data());
            }
        })));
    }

    @Override
    public void pickCoupon(Bundle args) {
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.pickCoupons(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                // Success and failure both end in pickCouponResult with a flag and a message, so
                // the view reacts to a claim in one place.
                view.pickCouponResult(true, echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                // super.onFailure runs first, so PostCallback's own failure handling for the view
                // still happens before the false result is reported.
                super.onFailure(exp);
                view.pickCouponResult(false, exp.msg());
            }
        })));
    }

    @Override
    public void getMyMerCoupons(AbsPaginationContract.UpdateType updateType, Bundle args) {
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getMyMerCoupons(params)).subscribeWith(new NetObserver<>(new PaginationCallback<CouponContract.IView, CouponModule.Coupon>(view, updateType) {
            @Override
            public void onEcho(AppEcho<List<CouponModule.Coupon>> echo) {
                super.onEcho(echo);
                view.showMyMerCoupons(updateType, echo.data());
            }
        })));
    }

    @Override
    public void getMyInsCoupons(AbsPaginationContract.UpdateType updateType, Bundle args) {
        Map<String, Object> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getMyInsCoupons(params)).subscribeWith(new NetObserver<>(new PaginationCallback<CouponContract.IView, CouponModule.Coupon>(view, updateType) {
            @Override
            public void onEcho(AppEcho<List<CouponModule.Coupon>> echo) {
                super.onEcho(echo);
                view.showMyInsCoupons(updateType, echo.data());
            }
        })));
    }
}
