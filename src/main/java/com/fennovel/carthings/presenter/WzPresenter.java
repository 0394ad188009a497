/*
 * Loads a page of Wz entries using the caller's args and shows it on the view; PaginationCallback
 * handles pagination for the given updateType.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.WzContract;
import com.fennovel.carthings.data.modle.Wz;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class WzPresenter extends NetPresenter<WzContract.IView> implements WzContract.IPresenter {

    @Override
    public void getWzList(Bundle args, final AbsPaginationContract.UpdateType updateType) {
        Map<String, Object> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(service.getWzList(params)).subscribeWith(new NetObserver<>(new PaginationCallback<WzContract.IView, Wz>(view, updateType) {
            @Override
            public void onEcho(AppEcho<List<Wz>> echo) {
                // super.onEcho runs first, so PaginationCallback's handling for updateType is done
                // before the list is passed to showWzList.
                super.onEcho(echo);
                view.showWzList(updateType, echo.data());
            }
        })));
    }

    @Override
    public void start() {}
}
