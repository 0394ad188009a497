/*
 * Banner mixin: getBanners with Bundle params answers through showBanners, and HomeContract
 * extends both halves.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Banner;

import java.util.List;

public interface CommonBannerContract {
    interface IView {
        void showBanners(List<Banner> bannerList);
    }

    interface IPresenter {
        void getBanners(Bundle params);
    }
}
