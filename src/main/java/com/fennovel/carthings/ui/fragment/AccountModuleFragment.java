/*
 * Base view for account screens under AccountContract. Every IView callback, covering income,
 * withdrawals, Rp lists, trade details, bank cards, verification codes, Alipay setup and
 * pagination, is an empty no-op. A subclass such as AlipayAccountSetupFragment overrides only the
 * callbacks it reacts to, and the rest silently drop the presenter's results.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.AccountContract;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;

import java.util.List;

public class AccountModuleFragment extends AppFragment<AccountContract.IPresenter> implements AccountContract.IView {
    @Override
    public void showIncomeInfo(AccountModule.IncomeModule.IncomeInfo incomeInfo) {

    }

    @Override
    public void showIncomeList(AbsPaginationContract.UpdateType update, List<AccountModule.IncomeModule.IncomeItem> items) {

    }

    @Override
    public void showWithdrawList(AbsPaginationContract.UpdateType update, List<AccountModule.IncomeModule.WithdrawItem> items) {

    }

    @Override
    public void onExtractCashSuccessful(AppEcho<AccountModule.ExtractCashResult> result) {

    }

    @Override
    public void showTradeDetail(AccountModule.TradeDetail detail) {

    }

    @Override
    public void showRpInfo(AccountModule.RpModule.RpInfo rpInfo) {

    }

    @Override
    public void showRpList(AbsPaginationContract.UpdateType update, List<AccountModule.RpModule.RpItem> items) {

    }

    @Override
    public void onAccountsAvailable(AccountModule.WithdrawInfo withdrawInfo) {

    }

    @Override
    public void onBankCardsAvailable(List<BankCardInfo> bankCardInfos) {

    }

    @Override
    public void onSendVCodeResult(boolean isSuccess, String info) {

    }

    @Override
    public void onSetupAlipayAccountResult(boolean isSuccess, String info) {

    }

    @Override
    public void onDelBankCardSuccessful() {

    }

    /**
     * The pagination callbacks from AbsPaginationContract are no-ops too, so a subclass showing a
     * paged list must override them, or its loading states and failures never reach the screen.
     */
    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {

    }

    @Override
    public void onDataNotAvailable(AbsPaginationContract.UpdateType updateType, AppExp exp) {

    }

    /**
     * Takes a raw List, so the items arrive untyped; an override has to cast them to the item type
     * it expects.
     */
    @Override
    public void showItems(AbsPaginationContract.UpdateType updateType, List list) {

    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {

    }

    @Override
    public void showPaginationFailureUi(AbsPaginationContract.UpdateType updateType, AppExp exp) {

    }
}
