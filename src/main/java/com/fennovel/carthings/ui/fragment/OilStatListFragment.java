/*
 * Shows a paged list of oil records with swipe-to-refresh and load-more: every load goes through
 * getOilStatList, which writes the page number into args and calls the presenter with DEFAULT,
 * REFRESH or MORE. showOilStatList replaces the adapter's items for DEFAULT and REFRESH and
 * appends them for MORE, while showPaginationUi and onPaginationFinished start and stop the
 * spinner and update the paging state. Tapping an item puts its id and date into args and opens
 * the detail screen; the ok button and the ranking menu entry open further screens through
 * jumpRequireLogin.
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
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.OilStatListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.ui.activity.OilModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class OilStatListFragment extends OilModuleFragment {

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private OilStatListAdapter mAdapter;

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Without this flag Android does not call onCreateOptionsMenu, so the ranking entry would
        // not appear.
        setHasOptionsMenu (true);
    }
    @Override
    public void onInitView (View rootView) {
        super.onInitView (rootView);
        this.mRefreshHolder = Views.find (rootView, R.id.refreshHolder);
        this.mList = Views.find (rootView, R.id.list);
        this.mAdapter = new OilStatListAdapter (getContext ());
        this.mList.setAdapter (this.mAdapter);
        this.mList.addItemDecoration (new LinearDecor (requireContext (), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset (int position, int side) {
                // Sides 0, 2 and 3 get an offset on every item. Side 1 (top) gets it only at
                // position 0.
                return side == 0 || side == 2 || side == 3 || side == 1 && position == 0;
            }
        });
        // Routes clicks on views with id oilItem to this fragment; onItemClick below turns them
        // into an adapter position.
        this.mAdapter.clickTargets (R.id.oilItem).listenClickEvent (this);
        this.mRefreshHolder.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh () {
                // A pull always reloads from page 1, and the result replaces the list.
                getOilStatList (1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        this.mRefreshHolder.setOnPageListener (new PatchedSwipeRefreshLayout.OnPageListener () {
            @Override
            public void onPage (int page) {
                // The layout supplies the next page number; the result is appended.
                getOilStatList (page, AbsPaginationContract.UpdateType.MORE);
            }
        });

        View ok = Views.find (rootView, R.id.ok);
        ok.setOnClickListener (this);
        // post defers the measurement until after layout, when getHeight and the margins hold real
        // values.
        ok.post (new Runnable () {
            @Override
            public void run () {
                // keep the list's last items clear of the button
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ok.getLayoutParams ();
                // Padding equals the button's full vertical footprint, e.g. a height of 144 px
                // with margins of 24 and 24 gives 192 px of bottom padding.
                int bottom = ok.getHeight () + lp.bottomMargin + lp.topMargin;
                mList.setPadding (0, 0, 0, bottom);
            }
        });
    }

    @Override
    public void onClick (View v) {
        super.onClick (v);
        if (v.getId () == R.id.ok)
            jumpRequireLogin (OilModuleActivity.OilReportListActivity.class);
    }
    @Override
    public void onItemClick (RecyclerView parent, View item) {
        // The clicked view may be any view inside a row; findContainingItemView walks up to the
        // row, and a negative position, as for a row no longer bound, is ignored.
        int position = parent.getChildAdapterPosition (parent.findContainingItemView (item));
        if (position < 0)
            return;
        OilModule.Oil oil = this.mAdapter.getItem (position);
        Datas.argsOf (this.args,
                "id", oil.id,
                "date", oil.date);
        jump (OilModuleActivity.OilDetailActivity.class);
    }

    private void getOilStatList (int page, AbsPaginationContract.UpdateType type) {
        // The page is stored as text, e.g. 3 becomes "3", before the presenter receives args.
        Datas.argsOf (this.args, "page", "" + page);
        this.presenter.getOilStatList (type, args);
    }

    @Override
    public int getContentView () {
        return R.layout.frag_oil_stat_list;
    }

    @Override
    protected void onFirstShow () {
        // First show, and both retries below, always start from page 1 with DEFAULT, which turns
        // on the spinner and replaces the list.
        getOilStatList (1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick () {
        // Empty and error states retry the same way: hide the blank view, then reload page 1.
        hideBlankUi ();
        onFirstShow ();
    }

    @Override
    protected void onErrorClick () {
        hideBlankUi ();
        onFirstShow ();
    }

    @Override
    public void showOilStatList (AbsPaginationContract.UpdateType type, List<OilModule.Oil> oilList) {
        // Any other type leaves the adapter untouched.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH)
            this.mAdapter.invalidate (oilList);
        else if (type == AbsPaginationContract.UpdateType.MORE)
            this.mAdapter.insertAll (oilList);
    }

    @Override
    public void showPaginationUi (AbsPaginationContract.UpdateType type) {
        // REFRESH gets no call here, since the swipe that triggers it already shows the indicator;
        // MORE sets the adapter's pagination state to (true, false).
        if (type == AbsPaginationContract.UpdateType.DEFAULT)
            this.mRefreshHolder.setRefreshing (true);
        else if (type == AbsPaginationContract.UpdateType.MORE)
            this.mAdapter.updatePaginationState (true, false);
    }

    @Override
    public void onPaginationFinished (AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished (type, state);
        // Only full reloads turn the spinner on, so only they turn it off; a MORE load never
        // started it.
        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT)
            this.mRefreshHolder.setRefreshing (false);
        // Success and end flags come straight from state, e.g. TYPE_PAGE_END gives (false, false,
        // true) and TYPE_PAGE_SUCCESS gives (true, false, false); the middle flag is always false
        // here.
        this.mRefreshHolder.updatePageState (
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        // The first flag is false only on TYPE_PAGE_FAILED and the second is true only on
        // TYPE_PAGE_END, so a failure yields (false, false).
        this.mAdapter.updatePaginationState (state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onStop () {
        // Clears the indicator whenever the fragment stops, even if a load is still pending.
        mRefreshHolder.setRefreshing (false);
        super.onStop ();
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        inflater.inflate (R.menu.oil_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Ranking is handled here and consumed by returning true; any other item falls through to
        // the superclass.
        switch (item.getItemId ()) {
            case R.id.action_ranking:
                jumpRequireLogin (OilModuleActivity.OilRankingListActivity.class);
                return true;
        }
        return super.onOptionsItemSelected (item);
    }

}
