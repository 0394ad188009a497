/*
 * Gives every MerchantsContract.IView callback an empty body. A fragment bound to
 * MerchantsContract.IPresenter can then extend it and override only the callbacks it handles.
 * MerchantsListFragment does this and overrides only showItems and onPaginationFinished. The class
 * keeps no state, and none of its methods call each other.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MerchantsContract;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.BankInfo;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppExp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stays concrete and type-safe against the presenter interface, so subclasses inherit a working
 * presenter field of type MerchantsContract.IPresenter.
 */
public class MerModuleFragment
        extends AppFragment<MerchantsContract.IPresenter> implements MerchantsContract.IView {

    /**
     * No-op by default. Subclasses that show bound cards override this and the other bank card
     * callbacks below.
     */
    @Override public void onBoundBankCardsAvailable(List<BankCardInfo> data) {

    }

    @Override public void onDelBoundBankCardSuccessful() {

    }

    @Override public void onBindBankCardSuccessful(BankCardInfo bankCardInfo) {

    }

    @Override public void onBindBankCardSuccessful2(final MerchantsModule.OrderInfo order) {

    }

    @Override public void onReceiptInfoAvailable(MerchantsModule.ReceiptInfo receiptInfo) {

    }

    @Override public void onBankListAvailable(ArrayList<BankInfo> banks) {

    }

    /**
     * The four pagination callbacks here are all no-ops. A subclass that pages its data must
     * override at least showItems and onPaginationFinished to update its list and refresh state.
     */
    @Override
    public void showPaginationUi(final AbsPaginationContract.UpdateType type) {

    }

    @Override
    public void showPaginationFailureUi(final AbsPaginationContract.UpdateType type,
                                        final AppExp exp) {

    }

    @Override
    public void onPaginationFinished(final AbsPaginationContract.UpdateType type,
                                     final AbsPaginationContract.PaginationState state) {

    }

    @Override
    public void onDataNotAvailable(final AbsPaginationContract.UpdateType updateType,
                                   final AppExp exp) {

    }

    @Override public void handleBankCardOpenedStatus() {

    }

    @Override public void onOpenAccountFinished() {

    }

    /**
     * success carries whether sending the code worked. It is ignored unless a subclass overrides
     * this method.
     */
    @Override public void onUnionPayVCodeSendResult(final boolean success) {

    }

    @Override public void onOrderInfoAvailable(final MerchantsModule.OrderInfo orderInfo) {

    }

    @Override public void onUnionPaySuccessful() {

    }

    @Override
    public void onForkMerchantsInfoAvailable(final MerchantsModule.MerchantsMain merchantsMain) {

    }

    @Override
    public void onBoundBankCards2Available(final MerchantsModule.BankCardInfoDetail bankCardInfo) {

    }

    /**
     * Silently drops data by default. A subclass that never overrides this shows nothing for
     * loaded items.
     */
    @Override
    public void showItems(final AbsPaginationContract.UpdateType type,
                          final List<MerchantsModule.MerchantsInfo> data) {

    }

    @Override
    public void onMerchantsInfoV2Available(final AbsPaginationContract.UpdateType type,
                                           final MerchantsModule.MerchantsMainV2 data) {

    }

    @Override
    public void onMerchantsInfoAvailable(final MerchantsModule.MerchantsInfo data) {

    }

    @Override public void onUnionOrderSuccessful(final MerchantsModule.OrderInfo orderInfo) {

    }

    @Override public void onThirdOrderSuccessful(final MerchantsModule.OrderInfo orderInfo) {

    }

    @Override public void onReceiptMsgResult(final MerchantsModule.Msg msg) {

    }

    /**
     * Empty like the other payment callbacks, so an unhandled response leaves the UI unchanged.
     */
    @Override
    public void onPayChannelsAvailable(final List<MerchantsModule.PayChannel> payChannel) {

    }
}
