/*
 * Gives each ShopContract.IView callback an empty body, so the shop fragments that share this
 * presenter type override only the callbacks they need. Calls meant for other shop screens, such
 * as comments, orders or payment results, are ignored here. Through AppListFragment typed with
 * ShopContract.IPresenter, subclasses get a presenter of the shop contract.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.ShopContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;

import java.util.List;

public class ShopModuleFragment extends AppListFragment<ShopContract.IPresenter> implements ShopContract.IView {
    @Override
    public void showBanners(List<Banner> list) {

    }

    @Override
    public void showShopList(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> list) {

    }

    @Override
    public void showMyStaredShops(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> items) {

    }

    @Override
    public void starShopResult(boolean success) {

    }

    @Override
    public void showShopDetail(ShopModule.ShopDetail detail) {

    }

    @Override
    public void showShopComments(AbsPaginationContract.UpdateType type, List<ShopModule.Comment> items) {

    }

    @Override
    public void showShopServices(AbsPaginationContract.UpdateType type, List<ShopModule.Service> items) {

    }

    @Override
    public void showShopServiceEvalInfo(ShopModule.ShopEvalInfo info) {

    }

    @Override
    public void reserveShopServiceResult(boolean success) {

    }

    @Override
    public void showMyShopServiceOrders(AbsPaginationContract.UpdateType type, List<ShopModule.Order> items) {

    }

    @Override
    public void showShopServiceComments(AbsPaginationContract.UpdateType type, List<ShopModule.Comment> items) {

    }

    @Override
    public void showPayMethods(List<ShopModule.PayMethod> methods) {

    }

    @Override
    public void showShopServiceDetail(ShopModule.ServiceDetail detail) {

    }

    @Override
    public void postEvalResult(boolean success) {

    }

    /**
     * This callback takes the model's ShopModule.PayResult, while onAlipayResult below takes the
     * PayResult type from the alipay package; the two are distinct types.
     */
    @Override
    public void onPayResult(ShopModule.PayResult result) {

    }

    @Override
    public void onAlipayResult(PayResult result) {

    }

    @Override
    public void showOrderDetail(ShopModule.OrderDetail orderDetail) {

    }

    @Override
    public void changeMyOrderStatResult(boolean success) {

    }
}
