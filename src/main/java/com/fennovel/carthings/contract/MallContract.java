/*
 * Declares the mall screen contract: order lists, shipping addresses with set-default, delete, add
 * and update, region lookup and goods share info. Requests take a Bundle, paged lists also an
 * UpdateType, and results come back through view callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;
import com.fennovel.carthings.util.Constants;

import java.util.ArrayList;
import java.util.List;

public interface MallContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView, PreIView, PostIView {
        void showOrderList(AbsPaginationContract.UpdateType type, List<MallModule.Order> orders);

        void showShippingAddressList(AbsPaginationContract.UpdateType type, List<MallModule.ShippingAddress> shippingAddresses);

        /**
         * Only success is signalled for these address operations; this interface declares no
         * failure method with a message for them.
         */
        void defaultAddrssSuccessful();

        void delAddrsssSuccessful();

        /**
         * Receives the raw, unparameterised AppEcho rather than a parsed model.
         */
        void addAddressSuccessful(AppEcho echo);

        void showShippingAddress(MallModule.ShippingAddress shippingAddress);

        void updateAddressSuccessful();

        void showRegionList(ArrayList<Region> regions);

        void onGoodsShareInfoAvailable(ShareInfo shareInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getOrderList(AbsPaginationContract.UpdateType type, Bundle args);

        void getShippingAddressList(AbsPaginationContract.UpdateType type, Bundle args);

        void getShippingAddress(Bundle args);

        void defaultAddrss(Bundle args);

        void delAddrsss(Bundle args);

        void addAddress(Bundle args);

        void updateAddress(Bundle args);

        /**
         * Declared to return the ArrayList directly, unlike the void requests, while the view also
         * declares showRegionList with the same type.
         */
        ArrayList<Region> getRegionList(Constants.RegionType type, String id);

        void getGoodsShareInfo(Bundle args);
    }
}
