/*
 * Sits between AppListFragment and the concrete coupon pages. AppListFragment supplies the
 * frag_list layout, the blank pages and the pagination callbacks, so each coupon page overrides
 * only the result it requests. A coupon list that arrives through a callback left empty here is
 * dropped.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.CouponContract;
import com.fennovel.carthings.data.modle.CouponModule;

import java.util.List;

/**
 * 优惠券各页面的基类：CouponContract.IView 的回调都是空实现，子类只覆盖自己请求的结果
 */
public class CouponModuleFragment extends AppListFragment<CouponContract.IPresenter> implements CouponContract.IView {
    @Override
    public void showCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList) {

    }

    @Override
    public void showMyCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList) {

    }

    @Override
    public void showMyInsCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList) {

    }

    @Override
    public void showMyMerCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> couponList) {

    }

    @Override
    public void pickCouponResult(boolean success, String msg) {

    }
}
