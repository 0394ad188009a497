/*
 * Declares the fuel contract: paged stat and report lists, the daily oil price, provinces, oil
 * types, posting an oil report form, a ranking list, and a stat summary and detail. Both halves
 * also inherit the address and common car contracts. The view also inherits the pagination and
 * PreIView/PostIView callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface OilContract {
    interface IView extends BaseContract.BaseIView<IPresenter>,
            AbsPaginationContract.IView, AbsAddressContract.IView, CommonCarContract.IView, PreIView, PostIView {
        void showOilStatList(AbsPaginationContract.UpdateType type, List<OilModule.Oil> oils);

        void showOilReportList(AbsPaginationContract.UpdateType type, List<OilModule.Oil> oils);

        /**
         * The price is a primitive float, so this method cannot deliver a null or missing price to
         * the view.
         */
        void showDailyOilPrice(float price);

        void showProvinces(String[] provinces);

        void showOilTypes(OilModule.OilType[] oilTypes);

        /**
         * The view receives a vNo string alongside the success flag.
         */
        void onPostOilReportFormResult(boolean isSuccessful, String vNo);

        void showRankingList(AbsPaginationContract.UpdateType type, List<OilModule.OilRanking> rankings);

        void showOilStat(OilModule.OilStat oilStat);

        void showOilDetail(OilModule.OilDetail oilDetail);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,
            AbsAddressContract.IPresenter, CommonCarContract.IPresenter {
        void getOilStatList(AbsPaginationContract.UpdateType type, Bundle args);

        void getOilReportList(AbsPaginationContract.UpdateType type, Bundle args);

        void getDailyOilPrice(Bundle args);

        void getProvinces(Bundle args);

        void getOilTypes(Bundle args);

        void postOilReportForm(Bundle args);

        void getOilStat(Bundle args);

        void getOilStatDetail(Bundle args);

        void getRankingList(AbsPaginationContract.UpdateType type, Bundle args);
    }
}
