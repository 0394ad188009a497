/*
 * Gives each OilContract.IView callback declared here an empty body, so each oil screen built on
 * AppListFragment with an OilContract presenter overrides only the results it shows.
 * OilBillListFragment overrides showOilStatList and OilRankingFragment overrides showRankingList.
 * A result sent to a callback that a subclass leaves alone is silently dropped, so a new screen
 * must override the callback for its own data.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.OilContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.UserModule;

import java.util.ArrayList;
import java.util.List;

public class OilModuleFragment extends AppListFragment<OilContract.IPresenter>
    implements OilContract.IView {
  @Override public void showMyBoundCars(UserModule.MyCarInfo myCarInfoList) {

  }

  @Override public void showDailyOilPrice(float price) {

  }

  @Override public void showOilDetail(OilModule.OilDetail oilDetail) {

  }

  @Override public void onPostOilReportFormResult(boolean result, String msg) {

  }

  @Override public void showOilReportList(AbsPaginationContract.UpdateType updateType,
      List<OilModule.Oil> oilList) {

  }

  @Override public void showOilTypes(OilModule.OilType[] oilTypes) {

  }

  @Override public void showProvinces(String[] provinces) {

  }

  @Override public void showOilStatList(AbsPaginationContract.UpdateType updateType,
      List<OilModule.Oil> oilList) {

  }

  @Override public void showRankingList(AbsPaginationContract.UpdateType updateType,
      List<OilModule.OilRanking> rankingList) {

  }

  @Override public void showOilStat(OilModule.OilStat oilStat) {

  }

  @Override public void onAddressAvailable(ArrayList<Region> regions) {

  }
}
