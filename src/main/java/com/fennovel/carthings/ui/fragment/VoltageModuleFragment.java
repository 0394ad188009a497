/*
 * Binds AppFragment to the voltage presenter and gives both VoltageContract.IView callbacks empty
 * bodies. VoltageStatFragment overrides them to draw readings and to keep requesting.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.VoltageContract;
import com.fennovel.carthings.data.modle.VoltageModule;

public class VoltageModuleFragment extends AppFragment<VoltageContract.IPresenter> implements VoltageContract.IView {

    @Override
    public void showVoltageState(AbsPaginationContract.UpdateType type, VoltageModule.VoltageState voltageModule) {
    }

    @Override
    public void reqVoltageStateFinished(AbsPaginationContract.UpdateType type) {

    }
}
