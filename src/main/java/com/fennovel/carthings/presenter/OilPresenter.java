/*
 * Drives the oil screens by turning each view request into a network call. Every request method
 * adds the current token to the caller's Bundle with Datas.paramsOf, gets an Observable from
 * service and passes it through Rxs.applyBase. It then subscribes with a NetObserver that wraps a
 * callback and hands the resulting Disposable to pushTask. List requests use PaginationCallback
 * tied to an UpdateType, single results use PreCallback or PostCallback, and the daily price uses
 * SimpleNetCallback. Address and bound-car requests are forwarded to two sub-presenters that the
 * constructor registers as modules.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.OilContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class OilPresenter extends NetPresenter<OilContract.IView> implements OilContract.IPresenter {
    /**
     * Anonymous subclass with no overrides; getAddressList forwards to this instance.
     */
    private AbsAddressPresenter<OilContract.IView> mAddressPresenter = new AbsAddressPresenter<OilContract.IView>() {
    };
    /**
     * The bound-car lookup reports its progress through the view's post-UI states (prepare,
     * failure, clear), always passing null as the first argument, and hands the car info to
     * showMyBoundCars.
     */
    private CommonCarPresenter<OilContract.IView> mCarPresenter = new CommonCarPresenter<OilContract.IView>() {
        @Override
        public void onPrepare() {
            view.showPostPrepareUi(null);
        }

        @Override
        public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {
            view.showMyBoundCars(echo.data());
        }

        @Override
        public void onFailure(AppExp exp) {
            view.showPostFailureUi(null, exp);
        }

        @Override
        public void onPeace() {
            view.clearPostUi(null);
        }
    };

    public OilPresenter() {
        // Both sub-presenters are added as modules of this presenter, and getAddressList and
        // getMyBoundCars at the end forward to these same instances.
        addPresenterModule(mAddressPresenter);
        addPresenterModule(mCarPresenter);
    }

    /**
     * Empty, so no request is made until the view calls one of the methods below.
     */
    @Override
    public void start() {

    }

    @Override
    public void getOilReportList(final AbsPaginationContract.UpdateType updateType, Bundle data) {
        // The caller's Bundle entries become the request parameters, with the token from
        // AppManager added under "token"; every request in this class builds its parameters this
        // way.
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<List<OilModule.Oil>>> oilReportList = service.getOilReportList(param);

        // subscribeWith returns the NetObserver, which is cast to Disposable so pushTask can hold
        // the subscription.
        pushTask((Disposable) Rxs.applyBase(oilReportList)
                .subscribeWith(new NetObserver<>(new PaginationCallback<OilContract.IView, OilModule.Oil>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<OilModule.Oil>> oilList) {
                        // super.onEcho runs the pagination callback's own handling for this
                        // updateType before the rows reach the view, so the view receives both
                        // that handling and the list.
                        super.onEcho(oilList);

                        OilPresenter.this.view.showOilReportList(updateType, oilList.data());
                    }
                })));
    }

    @Override
    public void getOilStatList(final AbsPaginationContract.UpdateType updateType, Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<List<OilModule.Oil>>> oilStatList = service.getOilStatList(param);

        // Same pagination flow as the report list, but against the statistics endpoint, with the
        // rows going to showOilStatList.
        pushTask((Disposable) Rxs.applyBase(oilStatList)
                .subscribeWith(new NetObserver<>(new PaginationCallback<OilContract.IView, OilModule.Oil>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<OilModule.Oil>> statList) {
                        super.onEcho(statList);

                        OilPresenter.this.view.showOilStatList(updateType, statList.data());
                    }
                })));
    }

    @Override
    public void getOilStatDetail(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<OilModule.OilDetail>> oilStatDetail = service.getOilStatDetail(param);

        // PreCallback with UpdateType.DEFAULT drives the view's pre-UI states as for a first load;
        // onEcho does not call super, so on success only showOilDetail runs.
        pushTask((Disposable) Rxs.applyBase(oilStatDetail)
                .subscribeWith(new NetObserver<>(new PreCallback<OilModule.OilDetail>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                    @Override
                    public void onEcho(AppEcho<OilModule.OilDetail> detailAppEcho) {
                        OilPresenter.this.view.showOilDetail(detailAppEcho.data());
                    }
                })));
    }

    @Override
    public void getOilStat(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<OilModule.OilStat>> oilStat = service.getOilStat(param);

        // Same pre-UI flow as the detail request, with the result going to showOilStat.
        pushTask((Disposable) Rxs.applyBase(oilStat)
                .subscribeWith(new NetObserver<>(new PreCallback<OilModule.OilStat>(AbsPaginationContract.UpdateType.DEFAULT, view) {
                    @Override
                    public void onEcho(AppEcho<OilModule.OilStat> statAppEcho) {
                        OilPresenter.this.view.showOilStat(statAppEcho.data());
                    }
                })));
    }

    @Override
    public void getDailyOilPrice(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<Float>> dailyOilPrice = service.getOilPrice(param);

        // SimpleNetCallback is not given the view, so this request shows no progress or failure UI
        // and only handles success.
        pushTask((Disposable) Rxs.applyBase(dailyOilPrice)
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Float>() {
                    @Override
                    public void onEcho(AppEcho<Float> floatAppEcho) {
                        // floatValue unboxes the Float, so data() must be non-null here.
                        OilPresenter.this.view.showDailyOilPrice(floatAppEcho.data().floatValue());
                    }
                })));
    }

    @Override
    public void getProvinces(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<String[]>> provinces = service.getProvinces(param);

        // PostCallback with the view drives its post-UI states; only the success result is
        // overridden.
        pushTask((Disposable) Rxs.applyBase(provinces)
                .subscribeWith(new NetObserver<>(new PostCallback<String[]>(view) {
                    @Override
                    public void onEcho(AppEcho<String[]> stringsAppEcho) {
                        OilPresenter.this.view.showProvinces(stringsAppEcho.data());
                    }
                })));
    }

    @Override
    public void getOilTypes(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<OilModule.OilType[]>> oilTypes = service.getOilTypes(param);

        pushTask((Disposable) Rxs.applyBase(oilTypes)
                .subscribeWith(new NetObserver<>(new PostCallback<OilModule.OilType[]>(view) {
                    @Override
                    public void onEcho(AppEcho<OilModule.OilType[]> oilTypeAppEcho) {
                        OilPresenter.this.view.showOilTypes(oilTypeAppEcho.data());
                    }
                })));
    }

    @Override
    public void postOilReportForm(Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<Void>> voidObservable = service.postOilReportForm(param);

        pushTask((Disposable) Rxs.applyBase(voidObservable)
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

                    @Override
                    public void onEcho(AppEcho<Void> appEcho) {
                        // On success the view gets true together with the server's message.
                        OilPresenter.this.view.onPostOilReportFormResult(true, appEcho.msg());
                    }

                    @Override
                    public void onFailure(AppExp appExp) {
                        // super.onFailure runs first so the base failure UI still appears, then
                        // the view gets false with the exception's message.
                        super.onFailure(appExp);
                        OilPresenter.this.view.onPostOilReportFormResult(false, appExp.msg());
                    }
                })));
    }

    @Override
    public void getRankingList(final AbsPaginationContract.UpdateType updateType, Bundle data) {
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getToken());

        Observable<AppEcho<List<OilModule.OilRanking>>> oilRankingList = service.getOilRankingList(param);

        // Ranking rows use the same pagination flow, with OilRanking as the item type.
        pushTask((Disposable) Rxs.applyBase(oilRankingList)
                .subscribeWith(new NetObserver<>(new PaginationCallback<OilContract.IView, OilModule.OilRanking>(view, updateType) {
                    @Override
                    public void onEcho(AppEcho<List<OilModule.OilRanking>> oilRankingAppEcho) {
                        super.onEcho(oilRankingAppEcho);

                        OilPresenter.this.view.showRankingList(updateType, oilRankingAppEcho.data());
                    }

                })));
    }

    @Override
    public void getAddressList(Bundle data) {
        // Delegates to the address sub-presenter registered in the constructor.
        mAddressPresenter.getAddressList(data);
    }

    @Override
    public void getMyBoundCars(Bundle data) {
        // Delegates to the car sub-presenter, whose overrides above decide which view states are
        // shown.
        mCarPresenter.getMyBoundCars(data);
    }

}
