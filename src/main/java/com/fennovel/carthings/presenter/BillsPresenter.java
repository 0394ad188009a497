/*
 * Loads the merchant bill list page by page and a single bill's detail, each through qbService
 * with the QB token. Both requests are registered with pushTask, and results reach the view
 * through the callbacks.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.BillsContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallbackV2;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.Map;

public class BillsPresenter extends NetPresenter<BillsContract.IView> implements BillsContract.IPresenter {

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType type, Bundle args) {
        // Only the token and the Bundle's page are sent as p; paramsOf is not given the Bundle
        // here, so its other entries are left out.
        Map<String,String> map = Datas.paramsOf("token", AppManager.get().getQBToken(),
                "p",args.getString("page"));

        pushTask(Rxs.applyBase(qbService.getBills(map))
                .subscribeWith(new NetObserver<>(new PaginationCallbackV2<BillsContract.IView,MerchantsModule.BillsInfo>(view,type){
                    // Replaces the base onPrepare without calling super: the loading UI appears
                    // only for a DEFAULT update, and other update kinds load without it.
                    @Override
                    public void onPrepare() {
                        if(AbsPaginationContract.UpdateType.DEFAULT == type)
                            view.showPrePrepareUi(null);
                    }

                    @Override
                    public void onEcho(AppEcho<PaginationModel<MerchantsModule.BillsInfo>> echo) {
                        super.onEcho(echo);
                        view.showItems(type,echo.data().list);
                    }
                })));
    }

    @Override
    public void loadBillsDetail(Bundle args) {
        // The Bundle's billsId is sent as order_id.
        Map<String,String> map = Datas.paramsOf("token",AppManager.get().getQBToken(),
                "order_id",args.getString("billsId"));
        pushTask(Rxs.applyBase(qbService.getBillsDetail(map)).subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.BillsInfo>(null,view) {
            @Override
            public void onEcho(AppEcho<MerchantsModule.BillsInfo> echo) {
                // A successful echo with no data counts as failure: the view gets its pre-failure
                // UI with a locally built AppExp instead of an empty detail.
                if(null != echo.data())
                    view.showBillsDetail(echo.data());
                else
                    view.showPreFailureUi(null,new AppExp(-400,""));
            }
        })));
    }

    @Override
    public void start() {

    }
}
