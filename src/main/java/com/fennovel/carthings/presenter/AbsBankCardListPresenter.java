/*
 * Loads and deletes bank cards, reporting results to a callback each caller supplies rather than
 * to the view. Both requests combine the caller's bundle with the token from
 * AppManager.getQBToken, and each subscription is handed to pushTask.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PreIView;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class AbsBankCardListPresenter<V extends BaseContract.BaseIView & PreIView
        & AbsBankCardListContract.IView> extends NetPresenter<V>
{
    public void getBankCardList(Bundle arg, NetCallback<List<BankCardInfo>> callback)
    {
        // Parameters are built by Datas.paramsOf from the bundle together with a "token" entry;
        // delBankCard builds its parameters the same way.
        Map<String, String> data = Datas.paramsOf(arg, "token", AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getBankCards(data)).subscribeWith(new NetObserver<>(callback)));
    }

    public void delBankCard(Bundle card, NetCallback<Void> callback)
    {
        Map<String, String> data = Datas.paramsOf(card, "token", AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.delBankCards(data)).subscribeWith(new NetObserver<>(callback)));
    }

    @Override
    public void start()
    {
    }
}
