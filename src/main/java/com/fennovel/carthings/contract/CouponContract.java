/*
 * Coupon lists and picking. Four typed loaders each take an UpdateType and answer with a List of
 * Coupon through their own show method, and pickCoupon answers with a success flag and a message.
 * The presenter also extends the pagination presenter, so loadItems is available beside them.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface CouponContract {
    /**
     * The pagination view is extended raw, so the lists come through the four typed show methods
     * rather than through showItems.
     */
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView {
        void showCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList);

        void showMyCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList);

        void showMyInsCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList);

        void showMyMerCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList);

        void pickCouponResult(boolean success, String msg);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
        void getCoupons(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getMyCoupons(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getMyInsCoupons(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getMyMerCoupons(AbsPaginationContract.UpdateType updateType, Bundle params);

        void pickCoupon(Bundle params);
    }
}
