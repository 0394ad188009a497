/*
 * Declares the view and presenter halves of one screen contract covering house stars, house series
 * and details, shipping addresses, orders, payment and sharing. Presenter methods take request
 * input as an Android Bundle, and paged lists also take an AbsPaginationContract.UpdateType. The
 * view side declares show, result and on callbacks that receive the outcomes. Each paged show
 * method takes the same UpdateType type as its request, so an implementation can pass the caller's
 * value straight through. Both halves also inherit the CommonBannerContract members, and the view
 * inherits the PreIView and PostIView callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;
import com.fennovel.carthings.util.Constants;

import java.util.ArrayList;
import java.util.List;

public interface HouseContract {
    /**
     * The generic argument binds this view to the IPresenter below, and BaseIPresenter is in turn
     * bound to this IView, so the two sides are declared as a matched pair.
     */
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, CommonBannerContract.IView, AbsPaginationContract.IView {
        void showStar(AbsPaginationContract.UpdateType type, List<HouseModule.Star> stars);

        /**
         * Result callbacks in this group carry a success flag plus a message string, so failure
         * reaches the view as data rather than as an exception.
         */
        void toggleStarResult(boolean successful, String msg);

        void showHousesBySeries(AbsPaginationContract.UpdateType type, List<HouseModule.House> houses);

        void showHouseSeries(AbsPaginationContract.UpdateType type, List<HouseModule.HouseSeries> series);

        void showHouseDetail(HouseModule.HouseDetail detail);

        void defaultResult(boolean successful, String msg);

        void delAddrsssResult(boolean successful, String msg);

        void addAddressResult(boolean successful, String msg);

        void updateAddressResult(boolean successful, String msg);

        void showShippingAddressList(AbsPaginationContract.UpdateType type, List<MallModule.ShippingAddress> shippingAddresses);

        void showOrderList(AbsPaginationContract.UpdateType type, List<HouseModule.Order> orders);

        void showShippingAddress(MallModule.ShippingAddress shippingAddress);

        void showPayMethods(List<ShopModule.PayMethod> payMethods);

        void showOrderDetail(HouseModule.OrderDetail detail);

        /**
         * Takes a concrete ArrayList rather than a List, so implementations receive that exact
         * class.
         */
        void showRegionList(ArrayList<Region> regionList);

        /**
         * Two payment outcomes are declared separately: this one carries ShopModule.PayResult,
         * while onAlipayResult carries the PayResult imported from the depens.alipay package.
         * Because the two types share a name, edits to the imports must keep them apart.
         */
        void onPayResult(ShopModule.PayResult result);

        void onAlipayResult(PayResult result);

        void onShareInfoAvailable(ShareInfo shareInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, CommonBannerContract.IPresenter {
        void getStar(AbsPaginationContract.UpdateType type, Bundle bundle);

        void toggleStar(Bundle bundle);

        void getHousesBySeries(AbsPaginationContract.UpdateType type, Bundle bundle);

        void getHouseSeries(AbsPaginationContract.UpdateType type, Bundle bundle);

        void getHouseDetail(Bundle bundle);

        void defaultAddrss(Bundle bundle);

        void delAddrsss(Bundle bundle);

        void addAddress(Bundle bundle);

        void updateAddress(Bundle bundle);

        void getShippingAddressList(AbsPaginationContract.UpdateType type, Bundle bundle);

        void getOrderList(AbsPaginationContract.UpdateType type, Bundle bundle);

        void getShippingAddress(Bundle bundle);

        void getPayMethods(Bundle bundle);

        void getOrderDetail(Bundle bundle);

        void pay(Bundle bundle);

        /**
         * Unlike the other requests, this one takes a Constants.RegionType and a parent code
         * instead of a Bundle. It returns void, so it hands no region list back to its caller
         * directly.
         */
        void getRegionList(Constants.RegionType type, String parentCode);

        void goAlipay(Bundle bundle);

        void getShareInfo(Bundle bundle);
    }
}
