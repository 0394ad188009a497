/*
 * Shows the user's shipping addresses in a paged list with pull-to-refresh and lets them add,
 * edit, delete or mark one as default. Every load goes through getShippingAddressList, which
 * writes the page number into mArgs and calls the presenter. Results arrive in
 * showShippingAddressList, which replaces the list for DEFAULT and REFRESH and appends for MORE.
 * showPaginationUi and onPaginationFinished start and stop the refresh spinner and set the adapter
 * and paging state around each request. Setting a default or deleting reloads page one, and mArgs
 * is reused for page, id and dialog text.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ShippingAddressListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.ui.activity.MallModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * 商城收货地址列表
 */

public class MallShippingAddressListFragment extends MallModuleFragment
        implements BaseAdapter.OnItemClickListener{

    private static final String TAG = "MallShippingAddressListFragment";


    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mAddressList;
    private ShippingAddressListAdapter mAddressAdapter;
    private View mEmptyV;
    private View mEmptyTxt;
    private Bundle mArgs;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyView(null);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shipping_address_list,container,false);
    }

    @Override
    public void onInitView(View v) {
        mRefreshHolder = Views.find(v,R.id.refreshHolder);
        mAddressList = Views.find(v,R.id.list);
        mAddressAdapter = new ShippingAddressListAdapter(getContext());
        // Spacing is applied only on side 3 of each item, for every position.
        mAddressList.addItemDecoration(new LinearDecor(getContext(),R.dimen.spacing_xs){
            @Override
            protected boolean onOffset(int position, int side) {
                return side == 3;
            }

        });
        mAddressList.setAdapter(mAddressAdapter);
        mEmptyV = Views.find(v,R.id.emptyHolder);
        mEmptyTxt = Views.find(v,R.id.emptyTxt);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG,"onRefresh >>> ");
                // The adapter's pagination flags are reset to false before page 1 is reloaded, so
                // state left from earlier paging is cleared.
                mAddressAdapter.updatePaginationState(false, false);
                getShippingAddressList(AbsPaginationContract.UpdateType.REFRESH, 1);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int nextPage) {
                Logger.e(TAG,"onPage >>> " + nextPage);
                getShippingAddressList(AbsPaginationContract.UpdateType.MORE, nextPage);
            }
        });

        Views.find(v,R.id.add).setOnClickListener(this);

        // Taps on these three child views of an item are routed to onItemClick.
        mAddressAdapter.clickTargets(R.id.checkMark,R.id.del,R.id.edit)
                .listenClickEvent(this);

    }

    private void getShippingAddressList(AbsPaginationContract.UpdateType updateType,int page) {
        // The page number is stored as a string under "page" in the Bundle shared by every
        // request.
        Datas.argsOf(mArgs, "page",page + "");
        presenter.getShippingAddressList(updateType,mArgs);
    }

    @Override
    public void showShippingAddressList(AbsPaginationContract.UpdateType updateType,
            List<MallModule.ShippingAddress> list) {
        switch (updateType){
            case DEFAULT:
            case REFRESH:
                Logger.e(TAG,"showShippingAddressList >>> " + list.size());
                // An empty first page attaches the empty view; the adapter is still invalidated so
                // earlier rows are dropped.
                if (Preconditions.isNullOrEmpty(list)) {
                    mAddressList.setEmptyView(mEmptyV);
                }
                mAddressAdapter.invalidate(list);
                break;
            case MORE:
                // Later pages are appended to the rows already shown.
                mAddressAdapter.insertAll(list);
                break;
        }
    }

    @Override
    protected void onFirstShow() {
        getShippingAddressList(AbsPaginationContract.UpdateType.DEFAULT,1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                jumpRequireLogin(MallModuleActivity.ShippingAddressAddActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView rv, View v) {
        // The tapped child is mapped to its row first; a position below zero means the row is not
        // in the adapter, so the tap is ignored.
        View itemV = rv.findContainingItemView(v);
        int pos = rv.getChildAdapterPosition(itemV);
        if (pos < 0) return;
        final MallModule.ShippingAddress addr = mAddressAdapter.getItem(pos);
        switch (v.getId()) {
            case R.id.checkMark:
                defaultAddr(addr);
                break;
            case R.id.del:
                showDelConfirmDialog(addr);
                break;
            case R.id.edit:
                // The address id is put into mArgs before the edit screen is opened.
                Datas.argsOf(mArgs,"id",addr.id);
                jumpRequireLogin(MallModuleActivity.ShippingAddressEditActivity.class);
                break;
        }
    }

    private void defaultAddr(MallModule.ShippingAddress addr) {
        Datas.argsOf(mArgs,"id",addr.id);
        presenter.defaultAddrss(mArgs);
    }

    private void showDelConfirmDialog(final MallModule.ShippingAddress addr) {
        HintDialog dialog = new HintDialog();
        // The confirm dialog is given mArgs itself, so its title and message keys sit beside page
        // and id in the same Bundle.
        mArgs.putCharSequence("dialogMsg",getString(R.string.hint_del_shipping_address));
        mArgs.putCharSequence("dialogTitle",getString(R.string.hint));
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                // Only the positive button deletes, and the id is written at confirm time, so it
                // is always this row's id even if another tap changed mArgs in between.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(mArgs,"id",addr.id);
                    presenter.delAddrsss(mArgs);
                }
                return true;
            }
        });
        dialog.show(getChildFragmentManager(),null);
    }

    @Override
    public void defaultAddrssSuccessful() {
        getShippingAddressList(AbsPaginationContract.UpdateType.REFRESH, 1);
    }

    @Override
    public void delAddrsssSuccessful() {
        getShippingAddressList(AbsPaginationContract.UpdateType.REFRESH, 1);
    }

    @Override
    public boolean checkLogin() {
        // A failed login check stops the refresh spinner that a pull may already have started.
        boolean isLogined = super.checkLogin();
        if (!isLogined) {
            mRefreshHolder.setRefreshing(false);
        }
        return isLogined;
    }
    @Override
    protected void onUnLogin() {
        // Stops the spinner and sets all three page-state flags to false.
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false,false);
    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType type, AppExp exp) {
        // Any failure shows the empty view; the exception's message replaces the empty text only
        // when it is non-empty, otherwise the layout's text stays.
        super.showPreFailureUi(type, exp);
        mAddressList.setEmptyView(mEmptyV);
        if (!Strings.isNullOrEmpty(exp.msg())) {
            ((TextView)mEmptyTxt).setText(exp.msg());
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // First loads and refreshes use the pull spinner; MORE instead sets the adapter's first
        // pagination flag to true.
        switch (type){
            case DEFAULT:
            case REFRESH:
                mRefreshHolder.setRefreshing(true);
                break;
            case MORE:
                mAddressAdapter.updatePaginationState(true,false);
                break;
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type,
            AbsPaginationContract.PaginationState state) {
        Logger.e(TAG,"onPaginationFinished >>>" + type.name() + "," + state.name());

        // Only DEFAULT and REFRESH started the spinner, so only they stop it.
        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // Example: TYPE_PAGE_END gives updatePageState(false, false, true) and adapter flags
        // (true, true); TYPE_PAGE_SUCCESS gives (true, false, false) and (true, false);
        // TYPE_PAGE_FAILED gives (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAddressAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }
}
