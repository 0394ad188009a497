/*
 * Lists the shops the user has starred, page by page, and lets a row's unStar button remove a shop
 * after a confirmation dialog. Refresh, paging and the first show all go through getMyStaredShop,
 * which puts the page under "page" in the inherited args bundle and asks the presenter for the
 * starred shops. The presenter answers via showPaginationUi, showMyStaredShops and
 * onPaginationFinished. Unstarring sends a toggle request, and only a successful result reloads
 * page 1. The same args bundle serves as the dialog arguments, the toggle request and every page
 * request.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyStaredShopListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class MyStaredShopListFragment extends ShopModuleFragment {
    private static final String TAG = MyStaredShopListFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private MyStaredShopListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onInitView(View contentView) {
        super.onInitView(contentView);
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(contentView, R.id.refreshHolder);
        mList = (PagableRecyclerView) Views.find(contentView, R.id.list);
        mAdapter = new MyStaredShopListAdapter(getContext());
        mList.setAdapter(mAdapter);
        // Both the whole row and its unStar button report to onItemClick, which tells them apart
        // by view id.
        mAdapter.clickTargets(R.id.shopItem, R.id.unStar)
                .listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from page 1 as REFRESH, so showMyStaredShops replaces the list.
                getMyStaredShop(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                // The holder gives the next page number, and MORE makes the result append to the
                // list.
                getMyStaredShop(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView container, View itemView) {
        // A negative position, such as NO_POSITION (-1), means the row has no adapter position, so
        // the click is dropped.
        int pos = container.getChildAdapterPosition(container.findContainingItemView(itemView));
        if (pos < 0) {
            return;
        }

        final ShopModule.Shop item = mAdapter.getItem(pos);
        if (itemView.getId() == R.id.unStar) {
            // 确认取消收藏？
            showConfirmDialog(item);
        } else {
            Datas.argsOf(args, "id", item.id);
        }
    }

    /**
     * The message and title are written into args, and that same bundle then becomes the dialog's
     * arguments.
     */
    private void showConfirmDialog(final ShopModule.Shop item) {
        final HintDialog hintDialog = new HintDialog();
        args.putCharSequence("dialogMsg", getString(R.string.hint_unstar_shop));
        args.putCharSequence("dialogTitle", getString(R.string.hint));
        hintDialog.setArguments(args);
        hintDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View target, int which) {
                // Only the positive button sends the request, with "type" set to "2" and "id" to
                // this shop's id; the presenter's answer comes back in starShopResult.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(args, "type", "2", "id", item.id);
                    presenter.toggleStarShop(args);
                }
                return true;
            }
        });
        hintDialog.show(getFragmentManager(), null);
    }

    @Override
    public void starShopResult(boolean success) {
        // The list is reloaded from page 1 only when the presenter reports success.
        if (success) {
            getMyStaredShop(1, AbsPaginationContract.UpdateType.DEFAULT);
        }
    }

    private void getMyStaredShop(int page, AbsPaginationContract.UpdateType type) {
        // The page travels as a string under "page", e.g. page 2 becomes "2", in the same bundle
        // the dialog and toggle request use.
        Datas.argsOf(args, "page", page + "");
        presenter.getMyStaredShops(type, args);
    }

    @Override
    protected void onFirstShow() {
        // The first show asks for page 1 as REFRESH, so its result replaces the list; the empty
        // and error handlers both come back through here.
        getMyStaredShop(1, AbsPaginationContract.UpdateType.REFRESH);
    }

    @Override
    protected void onEmptyClick() {
        // The blank state is hidden before reloading from page 1; onErrorClick does the same.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showMyStaredShops(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> staredShopList) {
        // DEFAULT and REFRESH replace the list, covering the first show, a swipe and the reload
        // after unstarring; MORE appends; other types are ignored.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(staredShopList);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(staredShopList);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        // Only DEFAULT turns on the top indicator here; REFRESH leaves it as it is, and MORE marks
        // the adapter as loading with (true, false).
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
            AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        // The superclass handles the result first, then the indicator and both sets of paging
        // flags are updated from the state.
        super.onPaginationFinished(updateType, state);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END sets the holder to (false, false, true) and the adapter to
        // (true, true), while TYPE_PAGE_FAILED clears every flag on both.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // Any running refresh indicator is stopped when the fragment stops, before the superclass
        // handles the stop.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search action, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens the shop search screen and consumes the event; any other item
        // goes to the superclass.
        if (item.getItemId() == R.id.action_search) {
            jump(ShopModuleActivity.ShopSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
