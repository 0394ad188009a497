/*
 * Defines the car-line screen contract. The presenter fetches active cars, a filtered paged car
 * list, discount ranges and price ranges. The view receives each result through a matching show
 * method.
 */
package com.fennovel.carthings.carline.ui.contract;

import android.os.Bundle;

import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.carline.model.CarData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.PostIView;

import java.util.List;

public interface CarLineContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView {
        void showActiveCarList(List<ActiviteCarData> list);

        /**
         * CarLineFragment reads page as a result code rather than a page number: 0 means empty, 1
         * replace, 2 append with more to come, and 3 append the final part.
         */
        void showList(List<CarData> discountBean, int page);

        void showDiscountList(List<DiscountRangeData> discountBean);

        void showPriceList(List<PriceData> priceList);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        //        活动车型
        void getActiveCarList();

//        全部车型列表
//        封装分页参数
        void getListData(String parentid, String brand_id, String discount, String search_price, int page);

        void getDiscount();

        void getPriceData(Bundle args);


    }
}
