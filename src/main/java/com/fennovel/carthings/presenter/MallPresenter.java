/*
 * Presenter for the shop screens: share info, region pickers, shipping addresses and order lists.
 * Each method builds a parameter map from the Bundle plus the QB token, starts one service call
 * through Rxs.applyBase and a NetObserver, and registers the Disposable with pushTask. Results
 * come back asynchronously through MallContract.IView methods, so callers must rely on those
 * callbacks rather than on return values. Address and order calls send the token as "wztoken"
 * together with type "android", while the share call sends it as "token".
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MallContract;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallbackV2;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class MallPresenter extends NetPresenter<MallContract.IView> implements MallContract.IPresenter {

    private ArrayList<Region> mProvinces;

    private ArrayList<Region> mCities;

    private ArrayList<Region> mAreas;

    @Override
    public void start() {

    }

    @Override
    public void getGoodsShareInfo(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "token", AppManager.get().getQBToken());

        Disposable disposable = Rxs.applyBase(service.getGoodsShareInfo(params)).subscribeWith(new NetObserver<>(new PostCallback<ShareInfo>(view) {
            @Override
            public void onEcho(AppEcho<ShareInfo> on) {
                if (on.data() == null) {
                    view.showPreFailureUi(null, new AppExp(-400, ""));
                    return;
                }
                view.onGoodsShareInfoAvailable(on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public ArrayList<Region> getRegionList(Constants.RegionType type, String id) {
        String TYPE = "";
        switch (type) {
            case PROVINCE:
                TYPE = "http://www.shop.example/index.php?s=/wap/index/getApiProvince";
                break;
            case CITY:
                TYPE = "http://www.shop.example/index.php?s=/wap/index/getApiCity";

                break;
            case AREA:
                TYPE = "http://www.shop.example/index.php?s=/wap/index/getApiDistrict";
                break;
        }
        Map<String, Object> params = Datas.paramsOf("province_id", id, "city_id", id);
        Disposable disposable = Rxs.applyBase(service.getRegionList(TYPE, params)).subscribeWith(new NetObserver<>(new PostCallback<ArrayList<Region>>(view) {

            @Override
            public void onEcho(AppEcho<ArrayList<Region>> on) {
                view.showRegionList(on.data());
            }
        }));
        pushTask(disposable);

        return null;
    }

    @Override
    public void addAddress(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        Disposable disposable = Rxs.applyBase(service.addAddress(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho on) {
                view.addAddressSuccessful(on);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void updateAddress(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        Disposable disposable = Rxs.applyBase(service.updateAddress(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho on) {
                view.updateAddressSuccessful();
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getShippingAddress(Bundle arguments) {
        // Adds view_type "2" on top of the usual wztoken and type parameters.
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android", "view_type", "2");
        Disposable disposable = Rxs.applyBase(service.getShippingAddress(params)).subscribeWith(new NetObserver<>(new PreCallback<MallModule.ShippingAddress>(null, view) {
            @Override
            public void onEcho(AppEcho<MallModule.ShippingAddress> on) {
                view.showShippingAddress(on.data());
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void defaultAddrss(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        Disposable disposable = Rxs.applyBase(service.defaultAddress(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

            @Override
            public void onEcho(AppEcho on) {
                view.defaultAddrssSuccessful();
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void delAddrsss(Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        Disposable disposable = Rxs.applyBase(service.delAddress(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho on) {
                view.delAddrsssSuccessful();
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getOrderList(AbsPaginationContract.UpdateType type, Bundle arguments) {
        // Like the other calls, the Bundle is merged with wztoken and type.
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        // PaginationCallbackV2 expects a PaginationModel wrapper, and its onEcho runs before the
        // page's list field is passed to the view.
        Disposable disposable = Rxs.applyBase(service.getOrderList(params)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<MallContract.IView, MallModule.Order>(view, type) {

            @Override
            public void onEcho(AppEcho<PaginationModel<MallModule.Order>> on) {
                super.onEcho(on);
                view.showOrderList(type, on.data().list);
            }
        }));
        pushTask(disposable);
    }

    @Override
    public void getShippingAddressList(AbsPaginationContract.UpdateType type, Bundle arguments) {
        Map<String, Object> params = Datas.paramsOf(arguments, "wztoken", AppManager.get().getQBToken(), "type", "android");
        // Uses the same pagination flow as getOrderList, unwrapping the list from the
        // PaginationModel.
        Disposable disposable = Rxs.applyBase(service.getShippingAddressList(params)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<MallContract.IView, MallModule.ShippingAddress>(view, type) {

            @Override
            public void onEcho(AppEcho<PaginationModel<MallModule.ShippingAddress>> on) {
                super.onEcho(on);
                view.showShippingAddressList(type, on.data().list);
            }
        }));
        pushTask(disposable);
    }
}
