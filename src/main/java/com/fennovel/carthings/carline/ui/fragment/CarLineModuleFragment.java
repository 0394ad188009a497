/*
 * Base fragment for car-line screens: it binds to CarLineContract's presenter and gives every view
 * callback an empty body, so subclasses override only the results they display.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.view.View;

import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.carline.model.CarData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.carline.ui.contract.CarLineContract;
import com.fennovel.carthings.ui.fragment.AppFragment;

import java.util.List;

public class CarLineModuleFragment extends AppFragment<CarLineContract.IPresenter>
        implements CarLineContract.IView, View.OnClickListener {

    @Override
    public void showActiveCarList(List<ActiviteCarData> list) {

    }

    /**
     * Left empty so a subclass that never requests the car list need not handle it.
     */
    @Override
    public void showList(List<CarData> discountBean, int page) {

    }

    @Override
    public void showDiscountList(List<DiscountRangeData> discountBean) {

    }

    @Override
    public void showPriceList(List<PriceData> priceList) {

    }

}
