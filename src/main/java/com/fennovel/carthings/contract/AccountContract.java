/*
 * Contract for the account screens. The presenter fetches account, income and Rp data and trade
 * details, sets up an Alipay account and requests cash withdrawals, and results reach the view
 * through typed callbacks. Both sides also take on the bank card list contract.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;
import com.fennovel.carthings.presenter.AbsBankCardListContract;

import java.util.List;

public interface AccountContract {
    /**
     * The pagination view is extended raw, so its showItems takes an untyped List. The income,
     * withdraw and Rp lists therefore come through their own typed callbacks, each carrying the
     * UpdateType of its load.
     */
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView, AbsBankCardListContract.IView {
        void onAccountsAvailable(AccountModule.WithdrawInfo accountInfo);

        void showIncomeInfo(AccountModule.IncomeModule.IncomeInfo incomeInfo);

        void showRpInfo(AccountModule.RpModule.RpInfo rpInfo);

        void showIncomeList(AbsPaginationContract.UpdateType updateType, List<AccountModule.IncomeModule.IncomeItem> incomeList);

        void showWithdrawList(AbsPaginationContract.UpdateType updateType, List<AccountModule.IncomeModule.WithdrawItem> withdrawList);

        void showRpList(AbsPaginationContract.UpdateType updateType, List<AccountModule.RpModule.RpItem> rpList);

        void showTradeDetail(AccountModule.TradeDetail tradeDetail);

        void onSendVCodeResult(boolean mustPassCheckVCode, String vCodeTag);

        void onSetupAlipayAccountResult(boolean result, String msg);

        /**
         * Receives the whole echo rather than only the extracted result.
         */
        void onExtractCashSuccessful(AppEcho<AccountModule.ExtractCashResult> echo);
    }

    /**
     * Does not extend the pagination presenter, so paged loads go through the get...List methods,
     * which take the UpdateType directly.
     */
    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsBankCardListContract.IPresenter {
        void getAccounts(Bundle params);

        void getIncomeList(AbsPaginationContract.UpdateType updateType,
                           Bundle params);

        void getWithdrawList(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getRpList(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getRpOutList(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getTradeDetail(Bundle params);

        void setupAlipayAccount(Bundle params);

        void requestExtractCash(Bundle params);

        /**
         * Unlike the other requests, getIncomeInfo and getRpInfo hand back their result as a
         * return value instead of through the view.
         */
        AccountModule.IncomeModule.IncomeInfo getIncomeInfo(Bundle params);

        AccountModule.RpModule.RpInfo getRpInfo(Bundle params);

        /**
         * Asks for the income info anew, as after a withdrawal; it arrives through
         * view.showIncomeInfo.
         */
        void refreshIncomeInfo(Bundle params);

        void getQBVCode(Bundle params);
    }
}
