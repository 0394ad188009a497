/*
 * Binds AppListFragment to the bound-car presenter and gives all seven MyBoundCarContract.IView
 * callbacks shown here empty bodies, covering the car list, set-default, delete, car info posting
 * and brand, series and model lookups.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MyBoundCarContract;
import com.fennovel.carthings.data.modle.Common;

import java.util.List;

/**
 * Subclasses override only the callbacks their screen needs; MyBoundCarFragment uses the list,
 * set-default and delete ones.
 */
public class MyBoundCarModuleFragment extends AppListFragment<MyBoundCarContract.IPresenter>
        implements MyBoundCarContract.IView {

    @Override
    public void showMyBoundCars(AbsPaginationContract.UpdateType updateType, List<Common.Car> myBoundCars) {

    }

    @Override
    public void defaultCarResult(boolean isSuccess) {

    }

    @Override
    public void delCarResult(boolean isSuccess) {

    }

    @Override
    public void postCarInfoResult(boolean isSuccess) {

    }

    @Override
    public void showBrandSearchResult(List<Common.Car> brands) {

    }

    @Override
    public void showSeries(List<Common.Car> series) {

    }

    @Override
    public void showModels(List<Common.Car> models) {

    }

}
