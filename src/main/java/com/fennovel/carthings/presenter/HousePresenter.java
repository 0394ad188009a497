/*
 * Presenter for the house screens: each IPresenter method turns a Bundle of options into a request
 * map, calls one endpoint on the inherited service, and hands the resulting subscription to
 * pushTask. Replies reach the view through one of three callback kinds: PaginationCallback for
 * paged lists, which runs its own onEcho before the view method, PreCallback for detail loads, and
 * PostCallback for actions, several of which report success or failure with a message. Banner
 * loading is delegated to a separate presenter module, and goAlipay runs the Alipay SDK payment
 * flow instead of a server call.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.HouseContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.Expaser;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Request maps are used as raw Map values throughout, so unchecked conversions are silenced for
 * the whole class.
 */
@SuppressWarnings("unchecked")
public class HousePresenter extends NetPresenter<HouseContract.IView> implements HouseContract.IPresenter {

    /**
     * Banner loading is handled by this module rather than by this class; getBanners only forwards
     * to it, and its replies go straight to view.showBanners.
     */
    private CommonBannerPresenter<HouseContract.IView> mBannerPresenter;

    /**
     * Creates the banner module as an anonymous subclass whose onEcho pushes echo.data() into this
     * presenter's view, then registers it through addPresenterModule.
     */
    public HousePresenter() {
        mBannerPresenter = new CommonBannerPresenter<HouseContract.IView>() {
            @Override
            public void onEcho(AppEcho<List<Banner>> echo) {
                view.showBanners(echo.data());
            }
        };
        addPresenterModule(mBannerPresenter);
    }

    /**
     * Loads one page of house series; the same updateType is given both to PaginationCallback and
     * to showHouseSeries, so the view receives the type the callback was built with.
     */
    @Override
    public void getHouseSeries(AbsPaginationContract.UpdateType updateType, Bundle options) {
        // The request map comes from the options Bundle plus a "token" entry read from AppManager
        // at call time; every request below except getRegionList and goAlipay builds it the same
        // way.
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseSeries(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<HouseContract.IView, HouseModule.HouseSeries>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<HouseModule.HouseSeries>> echo) {
                        // The base callback's onEcho runs first and the view is handed the data
                        // afterwards; every paginated method here keeps that order.
                        super.onEcho(echo);
                        HousePresenter.this.view.showHouseSeries(updateType, echo.data());
                    }
                })));
    }

    @Override
    public void getHousesBySeries(AbsPaginationContract.UpdateType updateType, Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHousesBySeries(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<HouseContract.IView, HouseModule.House>(view, updateType) {

                    @Override
                    public void onEcho(AppEcho<List<HouseModule.House>> echo) {
                        super.onEcho(echo);
                        HousePresenter.this.view.showHousesBySeries(updateType,echo.data());
                    }
                })));
    }

    @Override
    public void getHouseDetail(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseDetail(params))
                .subscribeWith(new NetObserver<>(new PreCallback<HouseModule.HouseDetail>(null, view) {
                    @Override
                    public void onEcho(AppEcho<HouseModule.HouseDetail> echo) {
                        HousePresenter.this.view.showHouseDetail(echo.data());
                    }
                })));
    }

    @Override
    public void getStar(AbsPaginationContract.UpdateType updateType, Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseStar(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<HouseContract.IView, HouseModule.Star>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<HouseModule.Star>> echo) {
                        super.onEcho(echo);
                        HousePresenter.this.view.showStar(updateType, echo.data());
                    }
                })));
    }

    @Override
    public void toggleStar(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.toggleStarHouse(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        HousePresenter.this.view.toggleStarResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        // PostCallback's own failure handling runs before the view receives the
                        // false result; the address methods below follow the same order.
                        super.onFailure(exp);
                        HousePresenter.this.view.toggleStarResult(false, exp.msg());
                    }
                }
                )));
    }

    @Override
    public void getPayMethods(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getPayMethods(params))
                .subscribeWith(new NetObserver<>(new PostCallback<List<ShopModule.PayMethod>>(view) {
                    @Override
                    public void onEcho(AppEcho<List<ShopModule.PayMethod>> echo) {
                        HousePresenter.this.view.showPayMethods(echo.data());
                    }
                })));
    }

    @Override
    public void getOrderDetail(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseOrderDetail(params))
                .subscribeWith(new NetObserver<>(new PreCallback<HouseModule.OrderDetail>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                    @Override
                    public void onEcho(AppEcho<HouseModule.OrderDetail> echo) {
                        HousePresenter.this.view.showOrderDetail(echo.data());
                    }
                })));
    }

    @Override
    public void getBanners(Bundle options) {
        // Delegates to the banner module, whose reply is delivered by the onEcho set up in the
        // constructor.
        mBannerPresenter.getBanners(options);
    }

    @Override
    public void pay(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        // Asks the server to pay the house order. The ShopModule.PayResult it returns is forwarded
        // as is through onPayResult, and it is a different type from the Alipay PayResult used in
        // goAlipay.
        pushTask(Rxs.applyBase(service.payHouseOrder(params))
                .subscribeWith(new NetObserver<>(new PostCallback<ShopModule.PayResult>(view) {
                    @Override
                    public void onEcho(AppEcho<ShopModule.PayResult> echo) {
                        HousePresenter.this.view.onPayResult(echo.data());
                    }
                })));
    }

    @Override
    public void goAlipay(Bundle options) {
        // The "paymetadata" string is passed unchanged to the Alipay SDK; if the key is absent,
        // getString yields null.
        String payMetadata = options.getString("paymetadata");
        // fromCallable defers the SDK call until subscription. Any exception it throws, including
        // one from the Fragment cast or requireActivity, is delivered to onError rather than
        // thrown here.
        pushTask(Rxs.applyBase(Observable.fromCallable(new Callable<PayResult>() {
            @Override
            public PayResult call() throws Exception {
                // Logs which thread the payment call runs on, since payV2 blocks until the Alipay
                // flow returns.
                Logger.e(TAG, Thread.currentThread().toString());
                // The view must be a support Fragment attached to an Activity; requireActivity
                // throws IllegalStateException when it is not.
                PayTask payTask = new PayTask(((Fragment) view).requireActivity());
                // The true argument asks the SDK to show its loading UI; the returned map of
                // result fields is wrapped into a PayResult.
                Map<String, String> result = payTask.payV2(payMetadata, true);
                return new PayResult(result);
            }
        })).subscribeWith(new DisposableObserver<PayResult>() {
            @Override
            public void onNext(PayResult payResult) {
                Logger.e(TAG, payResult.toString());
                view.onAlipayResult(payResult);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and shown to the view as a failure.
                Logger.e(TAG, e.getMessage());
                view.showPostFailureUi(null, Expaser.parse(e));
            }

            // fromCallable emits a single result and then completes, so onNext already covers the
            // whole outcome and nothing is left to do here.
            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void addAddress(Bundle options) {
        // Removes any "id" key from the caller's Bundle itself, not a copy, so the add request
        // carries no id; updateAddress sends its options unchanged.
        options.remove("id");
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.addHouseAddress(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho echo) {
                        HousePresenter.this.view.addAddressResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        HousePresenter.this.view.addAddressResult(false, exp.msg());
                    }
                })));
    }

    @Override
    public void updateAddress(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.updateHouseAddress(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho echo) {
                        HousePresenter.this.view.updateAddressResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        HousePresenter.this.view.updateAddressResult(false, exp.msg());
                    }
                })));
    }

    @Override
    public void getShippingAddress(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseShippingAddress(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MallModule.ShippingAddress>(null,view) {
                    @Override
                    public void onEcho(AppEcho<MallModule.ShippingAddress> echo) {
                        HousePresenter.this.view.showShippingAddress(echo.data());
                    }
                })));
    }

    @Override
    public void defaultAddrss(Bundle options) {
        // Adds a fixed "type" of "2" to the request, while delAddrsss sends "1" through an
        // otherwise similar call.
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken(),
                "type", "2");
        pushTask(Rxs.applyBase(service.defaultHouseAddress(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho echo) {
                        HousePresenter.this.view.defaultResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        HousePresenter.this.view.defaultResult(false, exp.msg());
                    }
                })));
    }

    @Override
    public void delAddrsss(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken(),
                "type", "1");
        pushTask(Rxs.applyBase(service.delHouseAddress(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho echo) {
                        HousePresenter.this.view.delAddrsssResult(true, echo.msg());
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        HousePresenter.this.view.delAddrsssResult(false, exp.msg());
                    }
                })));
    }

    @Override
    public void getShippingAddressList(AbsPaginationContract.UpdateType type, Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseShippingAddressList(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<HouseContract.IView, MallModule.ShippingAddress>(view, type) {
                    @Override
                    public void onEcho(AppEcho<List<MallModule.ShippingAddress>> echo) {
                        super.onEcho(echo);
                        HousePresenter.this.view.showShippingAddressList(type, echo.data());
                    }
                })));
    }

    @Override
    public void getRegionList(Constants.RegionType regionType, String parentId) {
        // Only PROVINCE overrides the caller's parentId, setting it to "0"; any other region type
        // sends parentId as given. For example, PROVINCE with "37" sends pid "0", while another
        // type with "37" sends pid "37".
        switch (regionType) {
            case PROVINCE:
                parentId = "0";
                break;
        }
        // No token is added here, unlike the other requests in this class; the map holds only
        // "pid".
        Map params = Datas.paramsOf("pid", parentId);
        pushTask(Rxs.applyBase(service.getHouseRegionList(params))
                .subscribeWith(new NetObserver<>(new PostCallback<ArrayList<Region>>(view) {
                    @Override
                    public void onEcho(AppEcho<ArrayList<Region>> echo) {
                        HousePresenter.this.view.showRegionList(echo.data());
                    }
                })));
    }

    @Override
    public void getOrderList(AbsPaginationContract.UpdateType updateType, Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        // Order pages follow the same pattern as getHouseSeries, with updateType passed to both
        // the callback and showOrderList.
        pushTask(Rxs.applyBase(service.getHouseOrderList(params))
                .subscribeWith(new NetObserver<>(new PaginationCallback<HouseContract.IView, HouseModule.Order>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<HouseModule.Order>> echo) {
                        super.onEcho(echo);
                        HousePresenter.this.view.showOrderList(updateType,echo.data());
                    }
                })));
    }

    @Override
    public void getShareInfo(Bundle options) {
        Map params = Datas.paramsOf(options, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getHouseShareInfo(params))
                .subscribeWith(new NetObserver<>(new PostCallback<ShareInfo>(view) {
                    @Override
                    public void onEcho(AppEcho<ShareInfo> echo) {
                        HousePresenter.this.view.onShareInfoAvailable(echo.data());
                    }
                })));
    }
}
