/*
 * Gives every callback of HouseContract.IView an empty body, so house-module screens built on
 * AppListFragment with a HouseContract presenter override only the callbacks they use and silently
 * ignore the rest. HouseMeFragment overrides showBanners, and HouseOrderListFragment overrides
 * showOrderList, showPayMethods, onAlipayResult and onPayResult.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.HouseContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Not abstract, so a subclass compiles without overriding any callback; a result it does not
 * override is dropped with no error.
 */
public class HouseModuleFragment extends AppListFragment<HouseContract.IPresenter>
        implements HouseContract.IView {

    /**
     * Paged callbacks carry an UpdateType telling a subclass whether to replace or append, as
     * HouseOrderListFragment.showOrderList does.
     */
    @Override
    public void showHouseSeries(AbsPaginationContract.UpdateType type, List<HouseModule.HouseSeries> data) { }

    @Override
    public void showHousesBySeries(AbsPaginationContract.UpdateType type, List<HouseModule.House> data) { }

    @Override
    public void showStar(AbsPaginationContract.UpdateType type, List<HouseModule.Star> data) { }

    /**
     * Result callbacks report success and a message; nothing shows either unless a subclass
     * overrides them.
     */
    @Override
    public void toggleStarResult(boolean success, String msg) { }

    @Override
    public void showHouseDetail(HouseModule.HouseDetail detail) { }

    @Override
    public void showBanners(List<Banner> data) { }

    @Override
    public void showOrderList(AbsPaginationContract.UpdateType type, List<HouseModule.Order> data) {}

    @Override
    public void onShareInfoAvailable(ShareInfo share) { }

    @Override
    public void showOrderDetail(HouseModule.OrderDetail data) { }

    @Override
    public void showShippingAddress(MallModule.ShippingAddress data) { }

    @Override
    public void showShippingAddressList(AbsPaginationContract.UpdateType type, List<MallModule.ShippingAddress> data) { }

    @Override
    public void addAddressResult(boolean success, String msg) { }

    @Override
    public void updateAddressResult(boolean success, String msg) { }

    @Override
    public void delAddrsssResult(boolean success, String msg) { }

    @Override
    public void defaultResult(boolean success, String msg) { }

    /**
     * Unlike the other list callbacks, this one takes an ArrayList with no UpdateType.
     */
    @Override
    public void showRegionList(ArrayList<Region> data) { }

    @Override
    public void showPayMethods(List<ShopModule.PayMethod> data) { }

    /**
     * The Alipay result and the server PayResult come through separate callbacks.
     */
    @Override
    public void onAlipayResult(PayResult result) { }

    @Override
    public void onPayResult(ShopModule.PayResult result) { }
}
