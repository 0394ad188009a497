/*
 * Declares the settings contract: reading and clearing the cache, logout and a version check.
 * getCacheSize and clearCache take no arguments, while logout and checkVersion take a Bundle.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface SettingsContract {

    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void onClearCacheFinished();

        void showCacheSize(long cacheSize);

        void onLogoutResult(boolean successful, String msg);

        void onVersionInfoAvailable(VersionInfo versionInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getCacheSize();

        void clearCache();

        void logout(Bundle args);

        /**
         * checkVersion takes an UpdateType, although the view's version callback takes none.
         */
        void checkVersion(AbsPaginationContract.UpdateType type, Bundle args);
    }
}
