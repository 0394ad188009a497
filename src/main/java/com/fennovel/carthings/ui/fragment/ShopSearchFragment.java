/*
 * Searches shops by keyword and shows the results in a paged list, where a tap opens the shop's
 * detail. A search starts from the keyboard's search action or the toolbar search item, and both
 * call searchShop for page 1. The keyword sent is kept in mKw so later pages reuse it.
 * Pull-to-refresh is disabled, and the code here starts only DEFAULT and MORE loads. The presenter
 * answers through showShopList, showPaginationUi and onPaginationFinished, which replace or append
 * rows and update the indicators.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.ui.widget.SimpleSearchView;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class ShopSearchFragment extends ShopModuleFragment {
    private String TAG = ShopSearchFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private SimpleSearchView mSearchView;
    private RecyclerView mList;
    private ShopModuleAdapter.ShopListAdapter mAdapter;
    /**
     * The last non-empty keyword sent to the presenter; it is null until the first search succeeds
     * in passing the empty check.
     */
    private String mKw;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);

        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mList = Views.find(rootView, R.id.list);
        mAdapter = new ShopModuleAdapter.ShopListAdapter(getContext());

        mList.addItemDecoration(new MyDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mList.setAdapter(mAdapter);
        mAdapter.clickTargets(R.id.shopItem).listenClickEvent(this);

        // Only the pull gesture is disabled; the page listener set next still loads further pages.
        mRefreshHolder.setEnabled(false);
        mRefreshHolder.setOnPageListener(nextPage -> {
            searchShop(nextPage, AbsPaginationContract.UpdateType.MORE);
        });

        // The search box lives in the host activity's layout, not in rootView.
        mSearchView = Views.find(requireActivity(), R.id.searchView);
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other editor actions return false and
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Clears an empty or error view left by an earlier search before the new request.
                hideBlankUi();
                searchShop(1, AbsPaginationContract.UpdateType.DEFAULT);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View target) {
        int index = parent.getChildAdapterPosition(parent.findContainingItemView(target));
        if (index < 0) return;

        ShopModule.Shop shop = mAdapter.getItem(index);
        Datas.argsOf(args, "id", shop.id);
        jump(ShopModuleActivity.ShopDetailActivity.class);
    }

    /**
     * Reads the box each time it is called. A MORE page does not call it and uses the keyword that
     * loaded page 1.
     */
    private String getKw() {
        return mSearchView.getText().toString();
    }

    /**
     * Picks the keyword by load type. For example, a search for tire stores tire in mKw; if the
     * box then reads oil, a MORE request for page 2 still sends tire. An empty keyword, or a MORE
     * before any search while mKw is null, returns without a request, so no indicator changes.
     */
    private void searchShop(int nextPage, AbsPaginationContract.UpdateType type) {
        String kw = type == AbsPaginationContract.UpdateType.MORE ? mKw : getKw();
        if (Strings.isNullOrEmpty(kw)) return;
        mKw = kw;
        // Only page and keyword are written; other keys already in args stay as they were.
        Datas.argsOf(args, "page", nextPage + "", "keyword", kw);
        presenter.getShopList(type, args);
    }

    @Override
    public void showShopList(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> list) {
        // DEFAULT replaces the results of the previous search, while MORE appends the next page.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(list);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(list);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());

        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            // Shows the indicator from code even though the pull gesture is disabled, so a new
            // search still shows loading.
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

        // Uses the same mapping as the shop list: success allows further paging, while end or
        // failure stops it and sets the footer to match.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    // -----------options menu-----------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The toolbar search item behaves like the keyboard search action, starting again at
            // page 1 with the box's current text.
            hideBlankUi();
            searchShop(1, AbsPaginationContract.UpdateType.DEFAULT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // -----------options menu-----------
}
