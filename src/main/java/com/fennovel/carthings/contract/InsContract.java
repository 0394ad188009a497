/*
 * Declares the view and presenter pair for insurance: car insurance info and forms, insurance
 * companies, insured cars, insurance info and menus, insurance coupons, orders, policies and image
 * holders. Requests take a Bundle, paged ones also an UpdateType, and results reach the view
 * through show and result callbacks. Both sides also inherit the CommonCarContract members, and
 * the view also inherits pagination and the PreIView and PostIView callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface InsContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, CommonCarContract.IView, AbsPaginationContract.IView, PreIView, PostIView {
        void showCarInsInfo(Common.Insurance insurance);

        /**
         * These results carry only a boolean, so no error text reaches the view through them;
         * later result methods in this interface add a message string.
         */
        void postInsCarFormResult(boolean successful);

        void delCarInsResult(boolean successful);

        void showInsComs(List<Common.Insurance> comInfos);

        void showInsCars(AbsPaginationContract.UpdateType type, List<Common.Car> cars);

        /**
         * Along with the flag, the view receives the insNo string and an InsModule.InsMenu.
         */
        void postInsInfoResult(boolean successful, String insNo, InsModule.InsMenu insMenu);

        void showMyInsCoupons(AbsPaginationContract.UpdateType type, List<CouponModule.Coupon> coupons);

        void discountInsCouponsResult(boolean successful, String message);

        void delInsOrderResult(boolean successful, String message);

        void showMyInsOrders(AbsPaginationContract.UpdateType type, List<InsModule.InsOrder> orders);

        void showInsPolicy(InsModule.InsPolicy insPolicy);

        void postInsMenusResult(boolean successful, String message);

        void showImgHolders(List<InsModule.ImgHolder> imgholders);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, CommonCarContract.IPresenter {
        void getCarInsInfo(Bundle args);

        void postCarInsFrom(Bundle args);

        void delCarIns(Bundle args);

        /**
         * isCom is passed as a separate flag beside the Bundle rather than inside it.
         */
        void getInsComs(Bundle args, boolean isCom);

        void getInsCars(AbsPaginationContract.UpdateType type, Bundle args);

        void postInsInfo(Bundle args);

        void getMyInsCoupons(AbsPaginationContract.UpdateType type, Bundle args);

        void discountInsCoupons(Bundle args);

        void getMyInsOrders(AbsPaginationContract.UpdateType type, Bundle args);

        void getInsPolicy(Bundle args);

        void delInsOrder(Bundle args);

        void postInsMenus(Bundle args);

        void getImgHolders(Bundle args);
    }
}
