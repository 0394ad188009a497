/*
 * Shows a paged oil ranking list whose loads pass through LoginAspect. getRankingList makes a join
 * point from the static part prepared when the class loads, packs the fragment, page, update type
 * and join point into a RankingListClosure, and hands it to LoginAspect.loginAdvice. When the
 * closure runs, getRankingListBody puts the page into args and asks the presenter. First show and
 * retries load page 1 as DEFAULT, and the page callback loads later pages as MORE. The presenter
 * answers through showPaginationUi, showRankingList and onPaginationFinished.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.OilRankingAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OilRankingFragment extends OilModuleFragment {
  private static final String TAG = OilRankingFragment.class.getSimpleName();
  // join point of getRankingList, handed to LoginAspect
  private static JoinPoint.StaticPart rankingListJoinPoint;
  private PatchedSwipeRefreshLayout mRefreshHolder;
  private PagableRecyclerView mList;
  private OilRankingAdapter mAdapter;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("OilRankingFragment.java", OilRankingFragment.class);
    // These strings describe getRankingList's name, owner, parameter types, parameter names and
    // return type, so they must change together with that method's signature.
    rankingListJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "getRankingList",
            "com.fennovel.carthings.ui.fragment.OilRankingFragment",
            "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType",
            "page:updateType", "", "void"), 72);
  }

  @Override public void onInitView(View root) {
    super.onInitView(root);
    mRefreshHolder = Views.find(root, R.id.refreshHolder);
    // The pull gesture is off, so DEFAULT loads and onStop are the only things that turn the
    // spinner on or off.
    mRefreshHolder.setEnabled(false);
    mList = Views.find(root, R.id.list);
    mAdapter = new OilRankingAdapter(getContext());
    mList.setAdapter(mAdapter);
    mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
      @Override public void onPage(int curPage) {
        getRankingList(curPage, AbsPaginationContract.UpdateType.MORE);
      }
    });
  }

  @RequireLogin private void getRankingList(int curPage,
      AbsPaginationContract.UpdateType updateType) {
    try {
      // The page is boxed with Conversions.intObject because the join point arguments and the
      // closure state are Object values.
      JoinPoint joinPoint = Factory.makeJP(rankingListJoinPoint, this, this,
          Conversions.intObject(curPage), updateType);
      LoginAspect aspect = LoginAspect.aspectOf();
      // This order, fragment, page, type and join point, is the order in which
      // RankingListClosure.run reads the array back.
      Object[] state = {this, Conversions.intObject(curPage), updateType, joinPoint};
      aspect.loginAdvice(new RankingListClosure(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * The method is static, so the closure can call it with the fragment passed in. It reads args
   * and presenter from that fragment.
   */
  static final void getRankingListBody(OilRankingFragment fragment, int curPage,
      AbsPaginationContract.UpdateType updateType, JoinPoint joinPoint) {
    Datas.argsOf(fragment.args, "page", curPage + "");
    fragment.presenter.getRankingList(updateType, fragment.args);
  }

  @Override protected void onUnLogin() {
    // Turns the spinner off before the superclass handles the logged-out case.
    mRefreshHolder.setRefreshing(false);
    super.onUnLogin();
  }

  @Override protected void onFirstShow() {
    getRankingList(1, AbsPaginationContract.UpdateType.DEFAULT);
  }

  @Override protected void onEmptyClick() {
    // The empty and error placeholders both hide the blank view and reload page 1 as DEFAULT.
    hideBlankUi();
    onFirstShow();
  }

  @Override protected void onErrorClick() {
    hideBlankUi();
    onFirstShow();
  }

  @Override
  public void showRankingList(AbsPaginationContract.UpdateType updateType,
      List<OilModule.OilRanking> rankingList) {
    // DEFAULT and REFRESH replace the list, and MORE appends the new page.
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT
        || updateType == AbsPaginationContract.UpdateType.REFRESH) {
      mAdapter.invalidate(rankingList);
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      mAdapter.insertAll(rankingList);
    }
  }

  @Override public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
    Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(true);
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      Logger.w(TAG, "showPaginationUi  >>> more");
      mAdapter.updatePaginationState(true, false);
    }
  }

  @Override public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
      AbsPaginationContract.PaginationState paginationState) {
    Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + paginationState.name());
    super.onPaginationFinished(updateType, paginationState);
    // Only the page-1 loads stop the spinner, and updatePageState gets success and end flags from
    // the state.
    if (updateType == AbsPaginationContract.UpdateType.REFRESH
        || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(false);
    }
    mRefreshHolder.updatePageState(
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
        false,
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    // The footer stays active unless the page failed, and it shows its end state on TYPE_PAGE_END.
    mAdapter.updatePaginationState(
        paginationState != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
  }

  @Override public void onStop() {
    mRefreshHolder.setRefreshing(false);
    super.onStop();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
