/*
 * Reuses the whole my-coupons list and its paging. It changes only which presenter request
 * loadCoupons makes, and forwards that request's results into showMyCoupons.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.CouponModule;

import java.util.List;

/**
 * 未使用的商户优惠券 (CouponMyUnusedListActivity)：列表同 CouponMyListFragment，
 * 数据来自 CouponPresenter.getMyMerCoupons
 */
public class CouponMyMerListFragment extends CouponMyListFragment {

    @Override
    protected void loadCoupons(UpdateType type) {
        presenter.getMyMerCoupons(type, args);
    }

    @Override
    public void showMyMerCoupons(UpdateType type, List<CouponModule.Coupon> coupons) {
        // The same replace-or-append rules apply.
        showMyCoupons(type, coupons);
    }
}
