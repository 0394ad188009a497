/*
 * Searches points of interest by the keyword typed into a search bar and shows the results in a
 * paged list. A search starts from the keyboard's search action or from the bar's right drawable.
 * Loading more starts from the refresh layout's page callback. Both paths go through searchPois,
 * which hands the keyword and page to the presenter. The presenter answers through
 * showPaginationUi, showPoiResult and onPaginationFinished, which drive the spinner, the list
 * contents and the footer state. Tapping a result hides this fragment and opens the detail
 * fragment through the host activity, which is cast to NaviModuleActivity.NaviMainActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.NaviSearchResultAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.ui.activity.NaviModuleActivity;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.ui.widget.TextViewDrawableHelper;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

public class NaviSearchFragment extends NaviModuleFragment {

  private static final String TAG = "NaviSearchFragment";

  private TextView mSearchBar;

  private RecyclerView mList;

  private NaviSearchResultAdapter mAdapter;

  private PatchedSwipeRefreshLayout mRefreshHolder;

  /**
   * Written only by searchPois, and only after the keyword passes the empty check. It stays null
   * until the first accepted search, so a MORE request before that is dropped.
   */
  private String mKeyword;

  @Override public int getContentView() {
    return R.layout.frag_navi_search;
  }

  @Override public void onInitView(View root) {
    super.onInitView(root);
    mSearchBar = Views.find(root, R.id.searchBar);

    // Moves the bar below the status bar by adding the activity's top window inset to the margin
    // from the layout. Any other host activity makes this cast throw ClassCastException.
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) mSearchBar.getLayoutParams();
    layoutParams.topMargin +=
        ((NaviModuleActivity.NaviMainActivity) requireActivity()).getSystemWindowInsetTop();
    mSearchBar.setLayoutParams(layoutParams);

    mSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return false, so the widget keeps its default handling for them.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        searchPois(1, AbsPaginationContract.UpdateType.DEFAULT);
        return true;
      }
    });
    TextViewDrawableHelper.with(mSearchBar)
        .listenDrawableClick(new TextViewDrawableHelper.OnDrawableClickListener() {
          @Override public void onClick(TextView textView, TextViewDrawableHelper.DrawableType type,
              Drawable d) {
            // The left drawable acts as back and the right one as the search button; a click on
            // any other side does nothing.
            if (type == TextViewDrawableHelper.DrawableType.LEFT) {
              requireActivity().onBackPressed();
            } else if (type == TextViewDrawableHelper.DrawableType.RIGHT) {
              searchPois(1, AbsPaginationContract.UpdateType.DEFAULT);
            }
          }
        });
    mList = Views.find(root, R.id.list);
    mAdapter = new NaviSearchResultAdapter(requireActivity());
    mList.setAdapter(mAdapter);
    mAdapter.clickTargets(R.id.poiItem).listenClickEvent(this);
    mRefreshHolder = Views.find(root, R.id.refreshHolder);
    // The swipe gesture is off here. The layout is driven only by its page listener and by the
    // setRefreshing calls in this class.
    mRefreshHolder.setEnabled(false);
    mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
      @Override public void onPage(int curPage) {
        searchPois(curPage, AbsPaginationContract.UpdateType.MORE);
      }
    });
    // Opens the keyboard on the bar as soon as the view is set up.
    Sys.showSoftInput(mSearchBar);
  }

  @Override public void onItemClick(RecyclerView parent, View itemView) {
    // Maps the tapped view to its adapter position. A negative value, RecyclerView.NO_POSITION,
    // means the row has no valid position, so the click is ignored.
    int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
    if (pos < 0) return;
    PoiInfo poiInfo = mAdapter.getItem(pos);
    // The POI's uid and name go to Datas.argsOf with args under the keys v_id and keyword, and
    // args is then handed to the detail fragment.
    Datas.argsOf(args, "v_id", poiInfo.uid, "keyword", poiInfo.name);
    ((NaviModuleActivity.NaviMainActivity) requireActivity()).hideSearchFragment();
    ((NaviModuleActivity.NaviMainActivity) requireActivity()).showPoiDetailFragment(args);
  }

  /**
   * 搜索POI,
   * keyword取自ui
   */
  private void searchPois(int curPage, AbsPaginationContract.UpdateType updateType) {
    // The keyboard is hidden before the empty check, so an empty search still dismisses it.
    Sys.hideSoftInput(requireActivity().getCurrentFocus());
    // A MORE page keeps the keyword that loaded page 1.
    String keyword = updateType == AbsPaginationContract.UpdateType.MORE
        ? mKeyword : mSearchBar.getText().toString();
    // A null or empty keyword sends no request and leaves mKeyword unchanged.
    if (Strings.isNullOrEmpty(keyword)) return;
    mKeyword = keyword;
    // The page is passed as a string; for example, page 3 becomes "3".
    Datas.argsOf(args, "keyword", keyword, "page", curPage + "");
    presenter.searchPoiInCity(updateType, args);
  }

  @Override
  public void showPoiResult(AbsPaginationContract.UpdateType updateType, PoiResult poiResult) {
    // A null result leaves the list as it is.
    if (poiResult == null) return;
    // DEFAULT and REFRESH replace the whole list, and MORE appends the new page.
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT
        || updateType == AbsPaginationContract.UpdateType.REFRESH) {
      mAdapter.invalidate(poiResult.getAllPoi());
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      mAdapter.insertAll(poiResult.getAllPoi());
    }
  }

  @Override public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
      AbsPaginationContract.PaginationState paginationState) {
    Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + paginationState.name());
    super.onPaginationFinished(updateType, paginationState);
    if (updateType == AbsPaginationContract.UpdateType.REFRESH
        || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(false);
    }
    // The layout gets whether the page loaded and whether the last page was reached.
    mRefreshHolder.updatePageState(
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
        false,
        paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    // Unlike the oil lists, the first flag stays true here even for TYPE_PAGE_FAILED. The second
    // flag marks the end of the list.
    mAdapter.updatePaginationState(
        true, paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
  }

  /**
   * DEFAULT shows the spinner and MORE puts the adapter footer into its loading state. REFRESH
   * changes nothing here.
   */
  @Override public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
    if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(true);
    } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
      Logger.w(TAG, "showPaginationUi  >>> more");
      mAdapter.updatePaginationState(true, false);
    }
  }
}
