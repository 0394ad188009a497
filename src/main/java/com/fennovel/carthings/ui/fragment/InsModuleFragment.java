/*
 * Gives the insurance screens one shared base that meets every InsContract.IView callback with an
 * empty body. Each subclass then overrides only the results its own presenter calls produce, such
 * as postInsMenusResult in the menu screen, or showImgHolders, showInsPolicy and postInsInfoResult
 * in the policy form. A callback that is not overridden is silently dropped.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.InsContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.data.modle.UserModule;

import java.util.List;

/**
 * Fixes the presenter type to InsContract.IPresenter, which subclasses call through the inherited
 * presenter field.
 */
public class InsModuleFragment extends AppListFragment<InsContract.IPresenter> implements InsContract.IView {
    @Override
    public void showInsComs(List<Common.Insurance> list) {

    }

    @Override
    public void showInsCars(AbsPaginationContract.UpdateType utype, List<Common.Car> list) {

    }

    @Override
    public void postInsCarFormResult(boolean success) {

    }

    @Override
    public void showImgHolders(List<InsModule.ImgHolder> list) {

    }

    @Override
    public void showInsPolicy(InsModule.InsPolicy policy) {

    }

    @Override
    public void showCarInsInfo(Common.Insurance insurance) {

    }

    @Override
    public void delCarInsResult(boolean success) {

    }

    @Override
    public void postInsMenusResult(boolean success, String msg) {

    }

    @Override
    public void postInsInfoResult(boolean success, String msg, InsModule.InsMenu insMenu) {

    }

    @Override
    public void showMyInsOrders(AbsPaginationContract.UpdateType utype, List<InsModule.InsOrder> orders) {

    }

    @Override
    public void delInsOrderResult(boolean success, String msg) {

    }

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo myCarInfo) {

    }

    @Override
    public void showMyInsCoupons(AbsPaginationContract.UpdateType utype, List<CouponModule.Coupon> coupons) {

    }

    @Override
    public void discountInsCouponsResult(boolean success, String msg) {

    }
}
