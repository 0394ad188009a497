/*
 * Gives every SettingsContract.IView callback an empty body, so a subclass overrides only the
 * callbacks it needs. The presenter type is fixed to SettingsContract.IPresenter.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.SettingsContract;
import com.fennovel.carthings.data.modle.VersionInfo;

public class SettingsModuleFragment extends AppFragment<SettingsContract.IPresenter> implements
                                                                    SettingsContract.IView {
    @Override public void onVersionInfoAvailable(VersionInfo versionInfo) {}

    @Override public void showCacheSize(long byteNum) {}

    @Override public void onClearCacheFinished() {}

    @Override public void onLogoutResult(boolean successful, String reason) {}
}
