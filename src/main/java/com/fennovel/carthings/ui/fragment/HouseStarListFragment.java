/*
 * Shows a paged list of stars with pull-to-refresh, load-more and an edit mode for selecting and
 * deleting entries. Every load goes through getMsgList, which hands a closure to LoginAspect's
 * advice; the closure's body puts the page into the shared args and asks the presenter, which
 * answers through showPaginationUi, showStar and onPaginationFinished. mEditMode is the shared
 * state: onEdit flips it, setupListItemsForEditMode copies it and the select-all box onto loaded
 * items, and onItemClick and the action bar follow it. Deletion sends the checked ids to
 * toggleStar, and a successful toggleStarResult leaves edit mode and reloads page 1.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.HouseStarAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseStarListFragment extends HouseModuleFragment {
  private static final String TAG = HouseStarListFragment.class.getSimpleName();
  private PagableRecyclerView mList;
  private HouseStarAdapter mAdapter;
  private PatchedSwipeRefreshLayout mRefreshHolder;
  /**
   * When true, row taps toggle check marks instead of opening the detail page, the
   * select-all/delete bar is visible, and the edit menu item shows its alternate title.
   */
  private boolean mEditMode = false;
  /**
   * Holds the select-all box and delete button; only invalidateActionbar changes its visibility.
   */
  private View mAtionbar;
  private CheckBox mAllCheckV;

  @Override
  public int getContentView() {
    return R.layout.frag_house_star_list;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }


  @Override
  public void onInitView(View v) {
    super.onInitView(v);
    mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(v, R.id.refreshHolder);
    mList = (PagableRecyclerView) Views.find(v, R.id.list);
    mAdapter = new HouseStarAdapter(getContext());
    mList.setAdapter(mAdapter);
    // Adds the mid offset only below each row (side 3) and above the first row (side 1).
    mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
      @Override
      protected boolean onOffset(int position, int side) {
        return side == 3 || (side == 1 && position == 0);
      }
    });
    // onItemClick switches on exactly these two ids.
    mAdapter.clickTargets(R.id.couponItem, R.id.checkMark).listenClickEvent(this);

    // A swipe reloads page 1 as REFRESH, so showStar replaces the list instead of appending.
    mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);
      }
    });
    // Paging uses the page number supplied by the layout and MORE, so results are appended.
    mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
      @Override
      public void onPage(int page) {
        getMsgList(page, AbsPaginationContract.UpdateType.MORE);
      }
    });

    mAtionbar = Views.find(v, R.id.action_bar);
    mAllCheckV = (CheckBox) Views.find(v, R.id.checkMarkAll);
    mAllCheckV.setOnClickListener(this);
    Views.find(v, R.id.del).setOnClickListener(this);
    // The bar starts hidden because edit mode starts off.
    invalidateActionbar(false);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.checkMarkAll:
        doCheckAll();
        break;
      case R.id.del:
        doDel();
        break;
    }
  }

  /**
   * Sets every loaded item to the box's state, which the tap on it has just flipped, then writes that
   * value back to the box. It does nothing when the list is empty.
   */
  private void doCheckAll() {
    List<HouseModule.Star> starList = mAdapter.getItems();
    if (Preconditions.isNullOrEmpty(starList)) return;
    boolean checked = mAllCheckV.isChecked();
    for (HouseModule.Star s : starList) {
      s.checked = checked;
    }
    mAllCheckV.setChecked(checked);
    mAdapter.notifyDataSetChanged();
  }

  private void invalidateActionbar(boolean show) {
    mAtionbar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Joins the ids of checked items, each followed by a comma (checked ids 4 and 7 give "4,7,"),
   * puts them under "id" in the shared args and asks the presenter to toggle them; the outcome
   * arrives in toggleStarResult. If nothing is checked the string stays empty and only a toast is
   * shown.
   */
  private void doDel() {
    List<HouseModule.Star> starList = mAdapter.getItems();
    if (Preconditions.isNullOrEmpty(starList)) return;

    StringBuilder sb = new StringBuilder();
    for (HouseModule.Star s : starList) {
      if (s.checked) {
        sb.append(s.id).append(",");
      }
    }

    String ids = sb.toString();
    if (Strings.isNullOrEmpty(ids)) {
      Msgs.shortToast(requireContext(), "请选择要删除的收藏");
      return;
    }
    Datas.argsOf(args, "id", ids);
    presenter.toggleStar(args);
  }

  @Override
  public void onItemClick(RecyclerView parent, View v) {
    View itemView = parent.findContainingItemView(v);
    // p is negative when the row has no adapter position, such as while it is being removed, so
    // the click is dropped.
    int p = parent.getChildAdapterPosition(itemView);
    if (p < 0) return;
    HouseModule.Star star = mAdapter.getItem(p);
    switch (v.getId()) {
      case R.id.couponItem:
        if (!mEditMode) {
          // Outside edit mode the row opens the detail page with the star's id and name; the
          // return stops the fall-through below.
          Datas.argsOf(args, "id", star.id, "activityTitle", star.name);
          jump(HouseModuleActivity.HouseDetailActivity.class);
          return;
        }
        // in edit mode a click on the item toggles its check mark
      case R.id.checkMark:
        if (mEditMode) {
          // The star's flag is flipped only when a holder is found, so the model and its check box
          // change together.
          BaseViewHolder bvh = (BaseViewHolder) parent.findViewHolderForAdapterPosition(p);
          if (bvh != null) {
            star.checked = !star.checked;
            final CheckBox cb = (CheckBox) bvh.getView(R.id.checkMark);
            cb.setChecked(star.checked);
          }
        }
        break;
    }
  }

  /**
   * The state array's order (fragment, boxed page, type, join point) must match the indexes
   * HouseStarListFragment$AjcClosure1.run reads, so change both together. As around advice,
   * loginAdvice decides whether the closure's body runs.
   */
  @RequireLogin
  private void getMsgList(int page, AbsPaginationContract.UpdateType type) {
    // the body runs inside LoginAspect's around advice
    try {
      JoinPoint joinPoint = Factory.makeJP(getMsgListJp, this, this, Conversions.intObject(page), type);
      LoginAspect aspect = LoginAspect.aspectOf();
      Object[] state = {this, Conversions.intObject(page), type, joinPoint};
      aspect.loginAdvice(new HouseStarListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    } catch (Throwable t) {
      // Any throwable from the advice, checked or not, propagates unchanged.
      throw rethrow(t);
    }
  }

  @Override
  public void toggleStarResult(boolean success, String msg) {
    Msgs.shortToast(requireContext(), msg);
    // Edit mode is turned off first so the menu rebuild and setupListItemsForEditMode both see it
    // off; page 1 is then reloaded.
    if (success) {
      mEditMode = false;
      requireActivity().invalidateOptionsMenu();
      invalidateActionbar(false);
      setupListItemsForEditMode(mAdapter.getItems());
      getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);
    }
  }

  @Override
  protected void onFirstShow() {
    // DEFAULT makes showPaginationUi start the spinner and showStar replace the list.
    getMsgList(1, AbsPaginationContract.UpdateType.DEFAULT);
  }

  @Override
  protected void onEmptyClick() {
    // Empty and error placeholders both retry by hiding the blank view and repeating the first
    // load.
    hideBlankUi();
    onFirstShow();
  }

  @Override
  protected void onErrorClick() {
    hideBlankUi();
    onFirstShow();
  }

  @Override
  public void showStar(AbsPaginationContract.UpdateType type, List<HouseModule.Star> starList) {
    // DEFAULT and REFRESH replace the adapter's items and MORE appends; any other type leaves the
    // adapter unchanged.
    if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
      mAdapter.invalidate(starList);
    } else if (type == AbsPaginationContract.UpdateType.MORE) {
      mAdapter.insertAll(starList);
    }
    // Only the newly received items get the current mode and select-all state; for MORE, rows
    // already shown keep theirs.
    setupListItemsForEditMode(starList);
  }

  @Override
  public void showPaginationUi(AbsPaginationContract.UpdateType type) {
    Logger.w(TAG, "showPaginationUi >>> " + type.name());
    // Only DEFAULT starts the spinner here, because a REFRESH starts from a swipe, which already
    // shows it; MORE puts the adapter into its loading state.
    if (type == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(true);
    } else if (type == AbsPaginationContract.UpdateType.MORE) {
      Logger.w(TAG, "showPaginationUi  >>> more");
      mAdapter.updatePaginationState(true, false);
    }
  }

  @Override
  public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
    Logger.e(TAG, "onPaginationFinished >>>" + type.name() + "," + state.name());
    super.onPaginationFinished(type, state);
    if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
      mRefreshHolder.setRefreshing(false);
    }
    // For example, TYPE_PAGE_END gives the layout (false, false, true) and the adapter (true,
    // true), while TYPE_PAGE_FAILED gives (false, false, false) and (false, false).
    mRefreshHolder.updatePageState(
        state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS
            , false
            , state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
        state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onRefreshList(RefreshEvent event) {
    // Sticky delivery means an event posted before this subscriber registered still arrives;
    // removing it after reloading keeps it from starting another reload on a later registration.
    if (event.refreshType == RefreshType.HOUSE_STAR_LIST) {
      getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);
      EventBusManager.get().getEventBus().removeStickyEvent(event);
    }
  }

  @Override
  public void onStop() {
    // The spinner is cleared here and in onUnLogin so it is not left running when the page comes
    // back.
    mRefreshHolder.setRefreshing(false);
    super.onStop();
  }

  @Override
  protected void onUnLogin() {
    mRefreshHolder.setRefreshing(false);
    super.onUnLogin();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.house_star_list, menu);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Runs again after invalidateOptionsMenu, so the edit item's title follows mEditMode.
    MenuItem editMenu = menu.findItem(R.id.action_edit);
    invalidateEditMenu(editMenu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_edit:
        onEdit(item);
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  private void invalidateEditMenu(MenuItem editMenu) {
    editMenu.setTitle(mEditMode ? "完成" : "编辑");
  }

  /**
   * Copies mEditMode and the select-all box onto each given item, so every individual check is
   * reset to the box's state. Does nothing for a null or empty list.
   */
  private void setupListItemsForEditMode(List<HouseModule.Star> starList) {
    if (Preconditions.isNullOrEmpty(starList)) return;
    for (HouseModule.Star s : starList) {
      s.checkMode = mEditMode;
      s.checked = mAllCheckV.isChecked();
    }
  }

  /**
   * Edit mode can't be entered while nothing is loaded; the item is retitled directly, and every
   * row is redrawn to pick up the new checkMode.
   */
  private void onEdit(MenuItem item) {
    List<HouseModule.Star> starList = mAdapter.getItems();
    if (Preconditions.isNullOrEmpty(starList)) return;
    mEditMode = !mEditMode;
    invalidateEditMenu(item);
    setupListItemsForEditMode(starList);
    mAdapter.notifyDataSetChanged();
    invalidateActionbar(mEditMode);
  }

  /**
   * AspectJ
   */
  private static JoinPoint.StaticPart getMsgListJp;

  static {
    // The static part must exist before any getMsgList call builds a join point from it.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("HouseStarListFragment.java", HouseStarListFragment.class);
    getMsgListJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getMsgList", "com.fennovel.carthings.ui.fragment.HouseStarListFragment", "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "page:updateType", "", "void"), 202);
  }

  static final void getMsgListBody(HouseStarListFragment fragment, int page, AbsPaginationContract.UpdateType type, JoinPoint joinPoint) {
    // The page goes in as a string; for example, 2 becomes "2".
    Datas.argsOf(fragment.args, "page", "" + page);
    fragment.presenter.getStar(type, fragment.args);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
