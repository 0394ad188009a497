/*
 * Declares the merchants screen contract: merchant info in two versions plus a fork variant, and
 * verification codes and requests for union pay. It also covers account opening, placing third,
 * union and plain orders, pay channels, bank card binding in two forms, listing and removing bound
 * cards, and receipt info and messages. The view gets typed pagination, bank list and
 * PreIView/PostIView callbacks. The presenter adds AbsPaginationContract.IPresenter and
 * AbsBankListContract.IPresenter, and all its requests take a Bundle.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface MerchantsContract {
    /**
     * Like PostContract and unlike the other contracts shown, the pagination view here gets a type
     * argument, MerchantsModule.MerchantsInfo, so its paged items are typed.
     */
    interface IView extends BaseContract.BaseIView<IPresenter>,
            AbsPaginationContract.IView<MerchantsModule.MerchantsInfo>,
            AbsBankListContract.IView, PreIView, PostIView {
        void onMerchantsInfoAvailable(MerchantsModule.MerchantsInfo merchantsInfo);

        void onUnionPayVCodeSendResult(boolean isSuccessful);

        void handleBankCardOpenedStatus();

        void onUnionPaySuccessful();

        void onOpenAccountFinished();

        void onThirdOrderSuccessful(MerchantsModule.OrderInfo order);

        void onUnionOrderSuccessful(MerchantsModule.OrderInfo order);

        void onOrderInfoAvailable(MerchantsModule.OrderInfo order);

        void onPayChannelsAvailable(List<MerchantsModule.PayChannel> payChannels);

        /**
         * Two bind outcomes are declared: this one hands back a BankCardInfo, the next a
         * MerchantsModule.OrderInfo, lining up with bindBankCard and bindBankCard2 only by name.
         */
        void onBindBankCardSuccessful(BankCardInfo echo);

        void onBindBankCardSuccessful2(MerchantsModule.OrderInfo order);

        void onBoundBankCardsAvailable(List<BankCardInfo> bankCards);

        void onDelBoundBankCardSuccessful();

        void onBoundBankCards2Available(MerchantsModule.BankCardInfoDetail bankCardsInfo2);

        void onReceiptInfoAvailable(MerchantsModule.ReceiptInfo receiptInfo);

        /**
         * This is the only view method here that takes an UpdateType, so the V2 merchants data is
         * the one paged result; the other callbacks take whole objects.
         */
        void onMerchantsInfoV2Available(AbsPaginationContract.UpdateType type, MerchantsModule.MerchantsMainV2 merchantsMain);

        void onReceiptMsgResult(MerchantsModule.Msg msg);

        void onForkMerchantsInfoAvailable(MerchantsModule.MerchantsMain merchantsMain);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter,
            AbsBankListContract.IPresenter {
        void getMerchantsInfo(Bundle args);

        void getPayVCode(Bundle args);

        void requestUnionPay(Bundle args);

        void openAccount(Bundle args);

        void placeOrder4Third(Bundle args);

        void getPayChannels(Bundle args);

        void bindBankCard(Bundle args);

        void placeOrder(Bundle args);

        void getBoundBankCards(Bundle args);

        void delBoundBankCards(Bundle args);

        void getReceiptInfo(Bundle args);

        void getReceiptMsg(Bundle args);

        void checkBankCardAccountStatus(Bundle args);

        void getForkMerchantsInfo(Bundle bundle);

        void bindBankCard2(Bundle args);

        void placeOrder4Union(Bundle args);
    }
}
