/*
 * Home screen contract. The presenter loads menus, car info, announcements, weather, home data,
 * version info and several banner sets, and unbinds a device, with each result delivered through
 * its own view callback. Plain banners come through the inherited common banner pair.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface HomeContract {
    /**
     * Three banner feeds share the List of Banner type: showBanners from the mixed-in contract,
     * plus showAdBanners and showThingsAdBanners.
     */
    interface IView extends CommonBannerContract.IView, BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showMenus(List<HomeModule.Menu> menuList);

        void showHomeMenus(HomeModule.HomeMenu homeMenu);

        void showMyCarInfo(UserModule.MyCarInfo myCarInfoEcho);

        void showMyCarInfo2(UserModule.MyCarInfo2 myCarInfo2);

        void showAnnouncements(List<Msg> announces);

        void showWeather(HomeModule.Weather weather);

        void onVersionInfoAvailable(VersionInfo versionInfo);

        void showAdBanners(List<Banner> adBanners);

        void showQBHomeData(HomeModule.HomeV2 homeV2);

        void onUnbindResult(boolean respResult, String reason);

        void showThingsAdBanners(List<Banner> adBanners);

    }

    interface IPresenter extends CommonBannerContract.IPresenter, BaseContract.BaseIPresenter<IView> {
        /**
         * isSelfTest travels beside the Bundle rather than inside it.
         */
        void getMenus(Bundle params, boolean isSelfTest);

        void getHomeMenus(Bundle params);

        void getMyCarInfo(Bundle params);

        void getMyCarInfo2(Bundle params);

        void getAnnouncements(Bundle params);

        /**
         * Takes an UpdateType, but showQBHomeData receives none, and this view does not extend the
         * pagination view.
         */
        void getQBHomeData(AbsPaginationContract.UpdateType updateType, Bundle params);

        void getWeather(Bundle params);

        void checkVersion(Bundle params);

        void getAdBanners(Bundle params);

        void getThingsAdBanners(Bundle params);

        /**
         * Answers through onUnbindResult with a result flag and a reason.
         */
        void unbindHw(Bundle params);
    }
}
