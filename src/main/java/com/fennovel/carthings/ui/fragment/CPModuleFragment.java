/*
 * Gives empty default bodies for both CPContract.IView callbacks, so a form fragment overrides
 * only the result it needs from the shared presenter.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.CPContract;
import com.fennovel.carthings.data.modle.CPModule;

import java.util.List;

public class CPModuleFragment extends AppListFragment<CPContract.IPresenter> implements CPContract.IView {
    @Override
    public void showBezzTags(List<CPModule.BezzTag> data) {

    }

    @Override
    public void onUploadInfoResult(boolean suc, String msg) {

    }
}
