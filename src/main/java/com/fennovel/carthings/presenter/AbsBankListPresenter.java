/*
 * Fetches the bank list and passes the banks to the view. The presenter is its own network
 * callback, mapping the preparing, failure and finishing hooks onto the view's post-request UI
 * methods, each with a null update type.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.contract.AbsBankListContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.util.Rxs;

import java.util.HashMap;
import java.util.Map;

public class AbsBankListPresenter<V extends BaseContract.BaseIView & PostIView & AbsBankListContract.IView>
        extends NetPresenter<V> implements AbsBankListContract.IPresenter, NetCallback<MerchantsModule.BankListInfo>
{
    @Override
    public void onPrepare()
    {
        view.showPostPrepareUi(null);
    }

    @Override
    public void onEcho(AppEcho<MerchantsModule.BankListInfo> echo)
    {
        // A reply whose data is null throws here, since banks is read without a check.
        view.onBankListAvailable(echo.data().banks);
    }

    @Override
    public void onFailure(AppExp exp)
    {
        view.showPostFailureUi(null, exp);
    }

    @Override
    public void onPeace()
    {
        view.clearPostUi(null);
    }

    @Override
    public void getBankList(Bundle arg)
    {
        // The request is sent with an empty parameter map; the bundle argument is never read.
        Map<String, String> data = new HashMap<>();
        pushTask(Rxs.applyBase(qbService.getBanks(data)).subscribeWith(new NetObserver<>(this)));
    }

    @Override
    public void start()
    {
    }
}
