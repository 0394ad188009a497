/*
 * Declares the contract for a user's bound cars: paged listing, delete, set default, brand search,
 * series and model lookup, and posting car info. Requests take a Bundle, and outcomes come back as
 * lists of Common.Car or as boolean flags.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface MyBoundCarContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, AbsPaginationContract.IView, PreIView, PostIView {
        void showMyBoundCars(AbsPaginationContract.UpdateType type, List<Common.Car> cars);

        void delCarResult(boolean successful);

        void defaultCarResult(boolean successful);

        void showBrandSearchResult(List<Common.Car> carBrands);

        void showSeries(List<Common.Car> series);

        void showModels(List<Common.Car> models);

        void postCarInfoResult(boolean successful);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getMyBoundCars(AbsPaginationContract.UpdateType type, Bundle args);

        void delCar(Bundle args);

        void defaultCar(Bundle args);

        /**
         * hot is passed beside the Bundle rather than inside it, so callers set it at the call
         * site.
         */
        void searchBrand(Bundle args, boolean hot);

        void getSeriesByModel(Bundle args);

        void getModelByBrand(Bundle args);

        void postCarInfo(Bundle args);
    }
}
