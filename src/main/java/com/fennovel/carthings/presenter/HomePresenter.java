/*
 * Drives the home screen by fetching menus, version info, car info, announcements, weather,
 * banners and a second home data feed, and pushes each result into the home view. Each method
 * builds a parameter map, wraps the service call with Rxs.applyBase, subscribes a NetObserver over
 * a callback and registers it with pushTask. Main banners go through an embedded
 * CommonBannerPresenter that the constructor adds as a module. Advert and footer banners call the
 * banner service directly with their own type keys. Callbacks differ in which progress and error
 * UI they drive: some show none, some use the pre-load UI and some the post UI.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.HomeContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class HomePresenter extends NetPresenter<HomeContract.IView> implements HomeContract.IPresenter {
    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Banner submodule whose only override routes each banner list response to showBanners.
     */
    private CommonBannerPresenter<HomeContract.IView> mBannerPresenter = new CommonBannerPresenter<HomeContract.IView>() {
        @Override
        public void onEcho(AppEcho<List<Banner>> echo) {
            view.showBanners(echo.data());
        }
    };

    public HomePresenter() {
        // Added at construction so the submodule exists before any getBanners call delegates to
        // it.
        addPresenterModule(mBannerPresenter);
    }

    @Override
    public void getMenus(Bundle args, boolean silent) {
        // getUserInfo() is read only when hasLogin() is true; logged-out users send an empty
        // mobile string.
        String mobile = AppManager.get().hasLogin() ? AppManager.get().getUserInfo().mobile : "";
        Map<String, String> params = Datas.paramsOf(args, "mobile", mobile);
        pushTask(Rxs.applyBase(service.getMenus(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<HomeModule.Menu>>() {
            @Override
            public void onPrepare() {
                // When silent is true, no prepare, failure or clear UI is shown at all, so only
                // the final menus reach the view. When it is false, the DEFAULT update type drives
                // all three.
                if (!silent) {
                    view.showPrePrepareUi(AbsPaginationContract.UpdateType.DEFAULT);
                }
            }

            @Override
            public void onEcho(AppEcho<List<HomeModule.Menu>> echo) {
                view.showMenus(echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                if (!silent) {
                    view.showPreFailureUi(AbsPaginationContract.UpdateType.DEFAULT, exp);
                }
            }

            @Override
            public void onPeace() {
                if (!silent) {
                    view.clearPreUi(AbsPaginationContract.UpdateType.DEFAULT);
                }
            }
        })));
    }

    @Override
    public void getHomeMenus(Bundle args) {
        String mobile = AppManager.get().hasLogin() ? AppManager.get().getUserInfo().mobile : "";
        // Uses the same mobile rule as getMenus plus a fixed type of "1", and shows no progress or
        // error UI.
        Map<String, String> params = Datas.paramsOf(args, "mobile", mobile, "type", "1");
        pushTask(Rxs.applyBase(service.getHomeMenus(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<HomeModule.HomeMenu>() {
            @Override
            public void onEcho(AppEcho<HomeModule.HomeMenu> echo) {
                view.showHomeMenus(echo.data());
            }
        })));
    }

    @Override
    public void checkVersion(Bundle args) {
        // args is ignored, so the request carries only the fixed type "2" whatever the caller
        // passes.
        Map<String, String> params = Datas.paramsOf("type", "2");
        pushTask(Rxs.applyBase(service.checkVersion(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<VersionInfo>() {
            @Override
            public void onEcho(AppEcho<VersionInfo> echo) {
                view.onVersionInfoAvailable(echo.data());
            }
        })));
    }

    @Override
    public void getMyCarInfo(Bundle args) {
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getMyCarInfo(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<UserModule.MyCarInfo>() {
            @Override
            public void onEcho(AppEcho<UserModule.MyCarInfo> echo) {
                view.showMyCarInfo(echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                // Failures show in the post UI with a null update type, and onPeace clears that UI
                // with the same null.
                view.showPostFailureUi(null, exp);
            }

            @Override
            public void onPeace() {
                view.clearPostUi(null);
            }
        })));
    }

    @Override
    public void getMyCarInfo2(Bundle args) {
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.getMyCarInfo2(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<UserModule.MyCarInfo2>() {
            @Override
            public void onEcho(AppEcho<UserModule.MyCarInfo2> echo) {
                view.showMyCarInfo2(echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                // Unlike getMyCarInfo, this variant also logs the failure message before showing
                // it.
                Logger.e(TAG, "getMyCarInfo2>>>onFailure>>>" + exp.msg());
                view.showPostFailureUi(null, exp);
            }

            @Override
            public void onPeace() {
                view.clearPostUi(null);
            }
        })));
    }
    @Override
    public void unbindHw(Bundle args){
        Map<String, String> params = Datas.paramsOf(args, "token", AppManager.get().getToken());
        pushTask(Rxs.applyBase(service.unbindHw(params)).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                // Success and failure both report through onUnbindResult; on failure,
                // super.onFailure runs first so PostCallback's default handling still applies.
                view.onUnbindResult(true,echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                super.onFailure(exp);
                view.onUnbindResult(false,exp.msg());
            }
        })));
    }

    @Override
    public void getQBHomeData(AbsPaginationContract.UpdateType updateType, Bundle args) {
        // args is not used here; the call goes to qbService with the separate QB token instead of
        // the main session token.
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.homeData(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<HomeModule.HomeV2>() {
            @Override
            public void onPrepare() {
                view.showPrePrepareUi(updateType);
            }

            @Override
            public void onEcho(AppEcho<HomeModule.HomeV2> echo) {
                view.showQBHomeData(echo.data());
            }

            @Override
            public void onPeace() {
                // Both pre and post UI are cleared for the caller's update type after the request
                // ends; onFailure is not overridden, so failures get the default callback
                // handling.
                view.clearPreUi(updateType);
                view.clearPostUi(updateType);
            }
        })));
    }

    @Override
    public void getAnnouncements(Bundle args) {
        // Only the caller's args go into the request, with no token or mobile added; getWeather
        // below does the same.
        Map<String, String> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(service.getAnnouncements(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<Msg>>() {
            @Override
            public void onEcho(AppEcho<List<Msg>> echo) {
                view.showAnnouncements(echo.data());
            }
        })));
    }

    @Override
    public void getWeather(Bundle args) {
        Map<String, String> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(service.getWeather(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<HomeModule.Weather>() {
            @Override
            public void onEcho(AppEcho<HomeModule.Weather> echo) {
                view.showWeather(echo.data());
            }
        })));
    }

    @Override
    public void getBanners(Bundle args) {
        // argsOf's result is discarded, so the "home_banner" type reaches the submodule only
        // through args itself.
        Datas.argsOf(args, "type", "home_banner");
        mBannerPresenter.getBanners(args);
    }

    @Override
    public void getAdBanners(Bundle args) {
        // Uses the same banner endpoint as getBanners but with the advertisement type; it is
        // handled here rather than by the submodule, and results go to showAdBanners.
        Datas.argsOf(args, "type", "advertisement_banner");
        Map<String, String> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(service.getBanners(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<Banner>>() {
            @Override
            public void onEcho(AppEcho<List<Banner>> echo) {
                view.showAdBanners(echo.data());
            }
        })));
    }

    @Override
    public void getThingsAdBanners(Bundle args) {
        // Footer banners reuse the banner endpoint once more, and only the type key and the view
        // method differ from getAdBanners.
        Datas.argsOf(args, "type", "footer_banner");
        Map<String, String> params = Datas.paramsOf(args);
        pushTask(Rxs.applyBase(service.getBanners(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<Banner>>() {
            @Override
            public void onEcho(AppEcho<List<Banner>> echo) {
                view.showThingsAdBanners(echo.data());
            }
        })));
    }

    @Override
    public void start() {

    }
}
