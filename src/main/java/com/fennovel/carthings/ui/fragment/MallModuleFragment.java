/*
 * Implements every MallContract view callback as an empty method on top of the generic
 * WebFragment, so a subclass overrides only the callbacks it uses. MallFragment, for example,
 * overrides only the share info callback.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MallContract;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the raw List in showItems.
 */
@SuppressWarnings("unchecked")
public class MallModuleFragment
        extends WebFragment<MallContract.IPresenter> implements MallContract.IView {

    /**
     * Left empty so a presenter can call any callback on a subclass that does not override it.
     */
    @Override public void onGoodsShareInfoAvailable(ShareInfo aShareInfo) { }
    @Override public void updateAddressSuccessful() { }
    @Override public void addAddressSuccessful(AppEcho aEmptyEcho) { }
    @Override public void delAddrsssSuccessful() { }
    @Override public void defaultAddrssSuccessful() { }

    @Override public void showShippingAddress(MallModule.ShippingAddress aShippingAddress) { }
    @Override public void showRegionList(ArrayList<Region> aRegions) { }

    /**
     * The pagination callbacks are also no-ops, so a fragment built on this one ignores list
     * loading unless it overrides them.
     */
    @Override public void onDataNotAvailable(AbsPaginationContract.UpdateType aUpdateType, AppExp aError) { }
    @Override public void showPaginationUi(AbsPaginationContract.UpdateType aUpdateType) { }
    @Override public void showPaginationFailureUi(AbsPaginationContract.UpdateType aUpdateType, AppExp aError) { }
    @Override public void onPaginationFinished(AbsPaginationContract.UpdateType aUpdateType, AbsPaginationContract.PaginationState aPaginationState) { }
    @Override public void showShippingAddressList(AbsPaginationContract.UpdateType aUpdateType, List<MallModule.ShippingAddress> aShippingAddresses) { }
    @Override public void showOrderList(AbsPaginationContract.UpdateType aUpdateType, List<MallModule.Order> aOrders) { }
    @Override public void showItems(AbsPaginationContract.UpdateType aUpdateType, List aItems) { }
}
