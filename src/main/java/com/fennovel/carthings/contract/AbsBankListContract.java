/*
 * Pairs a Bundle-driven bank list request with the view callback that receives the resulting
 * BankInfo list.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.BankInfo;

import java.util.ArrayList;

public interface AbsBankListContract {
    interface IView {
        void onBankListAvailable(ArrayList<BankInfo> bankList);
    }

    interface IPresenter {
        void getBankList(Bundle params);
    }
}
