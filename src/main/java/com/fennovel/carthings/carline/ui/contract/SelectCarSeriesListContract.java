/*
 * Describes a brand and series picker. The presenter loads car brands from Bundle parameters and
 * car series for one brand id. The view shows each list through its own callback.
 */
package com.fennovel.carthings.carline.ui.contract;

import android.os.Bundle;

import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.carline.model.CarSeriesData;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;

import java.util.List;

public interface SelectCarSeriesListContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {

        void showCarSeriesList(List<CarSeriesData> carSeriesData);

        void showCarBrandList(List<CarBrandBean> carBrandBeans);
    }
    interface IPresenter extends BaseContract.BaseIPresenter<SelectCarSeriesListContract.IView> {
//        获取品牌列表数据
        void getCarBrandListData(Bundle args);
//        获取车系列表数据
        void getCarCarSeriesListtData(String brandId);


    }
}
