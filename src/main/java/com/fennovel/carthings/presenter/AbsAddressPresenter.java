/*
 * Loads address regions and hands them to the view. The presenter is its own network callback:
 * getAddressList subscribes a NetObserver wrapping this, and a successful reply reaches onEcho.
 * The preparing, failure and finishing hooks are empty, so no loading or error UI is shown for
 * this request.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.contract.AbsAddressContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.ArrayList;
import java.util.Map;

public class AbsAddressPresenter<V extends BaseContract.BaseIView & PostIView & AbsAddressContract.IView>
        extends NetPresenter<V> implements AbsAddressContract.IPresenter, NetCallback<ArrayList<Region>>
{
    @Override //加载地址数据
    public void getAddressList(Bundle arg)
    {
        // The bundle's "addressID" entry is sent as the "id" parameter; a null bundle throws here.
        Map<String, String> data = Datas.paramsOf("id", arg.getString("addressID"));
        pushTask(Rxs.applyBase(qbService.getAddress(data)).subscribeWith(new NetObserver<>(this)));
    }

    @Override
    public void onPrepare()
    {
    }

    @Override
    public void onEcho(AppEcho<ArrayList<Region>> echo)
    {
        view.onAddressAvailable(echo.data());
    }

    @Override
    public void onFailure(AppExp exp)
    {
    }

    @Override
    public void onPeace()
    {
    }

    @Override
    public void start()
    {
    }
}
