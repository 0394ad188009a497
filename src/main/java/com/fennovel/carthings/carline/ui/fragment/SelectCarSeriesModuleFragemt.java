/*
 * Base view for the series selection screen that implements both contract callbacks as no-ops, so
 * a subclass such as SelectCarSeriesFragment overrides only the callback it uses.
 */
package com.fennovel.carthings.carline.ui.fragment;

import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.carline.model.CarSeriesData;
import com.fennovel.carthings.carline.ui.contract.SelectCarSeriesListContract;
import com.fennovel.carthings.ui.fragment.AppFragment;

import java.util.List;

public class SelectCarSeriesModuleFragemt extends AppFragment<SelectCarSeriesListContract.IPresenter>
    implements SelectCarSeriesListContract.IView
{


    @Override
    public void showCarBrandList(List<CarBrandBean> brandBeans) {

    }

    @Override
    public void showCarSeriesList(List<CarSeriesData> carSeriesDataList) {

    }
}
