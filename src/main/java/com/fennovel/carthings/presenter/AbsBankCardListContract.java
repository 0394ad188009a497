/*
 * Contract pairing a bank-card presenter that loads and deletes cards, each driven by a Bundle,
 * with a view receiving the list and deletion success.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.BankCardInfo;

import java.util.List;

public interface AbsBankCardListContract
{

    interface IPresenter
    {
        void getBankCardList(Bundle arg);
        void delBankCard(Bundle card);
    }

    interface IView
    {
        void onBankCardsAvailable(List<BankCardInfo> bankCards);
        void onDelBankCardSuccessful();
    }
}
