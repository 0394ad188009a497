/*
 * Base for the protection screens, tying them to the protection presenter and view contract. Both
 * view callbacks are empty, so subclasses override only the ones they use.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.ProtectionContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;

public class ProtectionModuleFragment extends AppFragment<ProtectionContract.IPresenter> implements ProtectionContract.IView {

    @Override
    public void showMyBoundCars(UserModule.MyCarInfo myCarInfo) {

    }

    @Override
    public void showInsComInfo(Common.Insurance com) {

    }

}
