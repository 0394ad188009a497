/*
 * Declares the shop contract for shop services and their comments, details and evaluation info,
 * and for the user's service orders and their status. It also covers shop lists, details and
 * stars, shop comments, reservations, pay methods, order detail and payment. Requests take a
 * Bundle, paged ones also an UpdateType, and both halves inherit the banner contract. The view
 * declares two payment outcomes, one as ShopModule.PayResult and one as the imported PayResult.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface ShopContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView, CommonBannerContract.IView, PreIView, PostIView {
        void showShopServices(AbsPaginationContract.UpdateType type, List<ShopModule.Service> shopServices);

        void showShopServiceComments(AbsPaginationContract.UpdateType type, List<ShopModule.Comment> serviceComments);

        void showShopServiceDetail(ShopModule.ServiceDetail shopServiceDetail);

        void showShopServiceEvalInfo(ShopModule.ShopEvalInfo shopEvalInfo);

        void showMyShopServiceOrders(AbsPaginationContract.UpdateType type, List<ShopModule.Order> orders);

        /**
         * These outcomes carry only a boolean, so the view gets no message text for a failure from
         * these methods.
         */
        void changeMyOrderStatResult(boolean successful);

        void postEvalResult(boolean successful);

        void showShopList(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> shops);

        void showShopDetail(ShopModule.ShopDetail shopDetail);

        void starShopResult(boolean successful);

        void showMyStaredShops(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> stars);

        void showShopComments(AbsPaginationContract.UpdateType type, List<ShopModule.Comment> comments);

        void reserveShopServiceResult(boolean successful);

        void showPayMethods(List<ShopModule.PayMethod> payMethods);

        void showOrderDetail(ShopModule.OrderDetail detail);

        void onPayResult(ShopModule.PayResult detail);

        void onAlipayResult(PayResult detail);
    }

    interface IPresenter extends CommonBannerContract.IPresenter, BaseContract.BaseIPresenter<IView> {
        void getShopServices(AbsPaginationContract.UpdateType type, Bundle args);

        void getShopServiceComments(AbsPaginationContract.UpdateType type, Bundle args);

        /**
         * Unlike the void requests, this method and getShopDetail return their model to the
         * caller, while the view also declares showShopServiceDetail and showShopDetail with the
         * same types.
         */
        ShopModule.ServiceDetail getShopServiceDetail(Bundle args);

        void getShopServiceEvalInfo(Bundle args);

        void getMyShopServiceOrders(AbsPaginationContract.UpdateType type, Bundle args);

        void changeMyOrderStat(Bundle args);

        void postEval(Bundle args);

        void getShopList(AbsPaginationContract.UpdateType type, Bundle args);

        ShopModule.ShopDetail getShopDetail(Bundle args);

        /**
         * This request is named as a toggle, while the view's starShopResult takes only a boolean
         * flag.
         */
        void toggleStarShop(Bundle args);

        void getMyStaredShops(AbsPaginationContract.UpdateType type, Bundle args);

        void getShopComments(AbsPaginationContract.UpdateType type, Bundle args);

        void reserveShopService(Bundle args);

        void getPayMethods(Bundle args);

        void getOrderDetail(Bundle args);

        void pay(Bundle args);

        void goAlipay(Bundle args);
    }
}
