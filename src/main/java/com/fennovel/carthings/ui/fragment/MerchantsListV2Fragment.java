/*
 * Displays a paged merchant list filtered by a certification category, plus two underlined totals
 * found in the host activity's views. Pull-to-refresh and page requests both go through
 * getMerchantsList, which hands the page number, the category and an UpdateType to the presenter.
 * The presenter answers through showItems or onMerchantsInfoV2Available, which replace the list
 * for DEFAULT and REFRESH and append for MORE. It then calls onPaginationFinished, which sets the
 * spinner and paging flags. Tapping a merchant's type item opens a confirm dialog whose positive
 * button dials that merchant's mobile number.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Paint;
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
import com.fennovel.carthings.adapter.MerchantsListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

public class MerchantsListV2Fragment extends MerModuleFragment implements BaseAdapter.OnItemClickListener {
    
    private static final String TAG = MerchantsListV2Fragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView       mMerchantsList;
    private MerchantsListAdapter      mAdapter;
    /**
     * Bundle cached in onCreate; showDialConfirmDialog also writes the dialog title and message
     * into it and hands it to the dialog.
     */
    private Bundle                    mArgs;
    private TextView                  mTotalTranslation;
    private TextView                  mMerchantsCount;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }
    
    @Override
    public View onGenerateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }
    
    @Override
    public void onInitView(View root) {
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_xs);
        mRefreshHolder = Views.find(root, R.id.refreshHolder);
        mMerchantsList = Views.find(root, R.id.list);
        // Left, top and right get the small spacing; the bottom padding is zero.
        mMerchantsList.setPadding(padding, padding, padding, 0);
        mAdapter = new MerchantsListAdapter(getContext());
        mMerchantsList.setAdapter(mAdapter);
        // The decor's offset is applied only on side 3, for every item position.
        mMerchantsList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_xs) {
            @Override
            protected boolean onOffset(int position, int side) {
                return side == 3;
            }
        });
        
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // The adapter's paging flags are reset to false before the list restarts at page
                // 1.
                mAdapter.updatePaginationState(false, false);
                getMerchantsList(1, AbsPaginationContract.UpdateType.REFRESH);    
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int pageNo) {
                Logger.e(TAG, "onPage >>> " + pageNo);
                // pageNo is supplied by the refresh holder, and results go through the MORE path,
                // so they are appended.
                getMerchantsList(pageNo, AbsPaginationContract.UpdateType.MORE);
            }
        });
        mAdapter
                .clickTargets(R.id.merchantsTypeItem)
                .listenClickEvent(this);
        // Both summary views are looked up in the activity rather than in the fragment's root, so
        // the host layout must contain totalTranslation and merchantsCount.
        mTotalTranslation = Views.find(getActivity(), R.id.totalTranslation);
        mMerchantsCount = Views.find(getActivity(), R.id.merchantsCount);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps whatever paint flags were already set.
        mTotalTranslation.setPaintFlags(mTotalTranslation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mMerchantsCount.setPaintFlags(mMerchantsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
    
    @RequireLogin
    private void getMerchantsList(int pageNo, AbsPaginationContract.UpdateType updateType) {
        // The page is sent as a decimal string, e.g. page 2 becomes "2", next to the category code
        // from getCertType.
        Datas.argsOf(ensureArgs(), "cert_type", getCertType(), "page", pageNo + "");
        presenter.loadItems(updateType, ensureArgs());
    }
    
    @Override
    public void onItemClick(RecyclerView parent, View child) {
        View viewHolder = parent.findContainingItemView(child);
        int pos = parent.getChildAdapterPosition(viewHolder);
        // A negative adapter position, such as RecyclerView.NO_POSITION (-1) for an item being
        // removed or rebound, has no item to look up, so the click is dropped.
        if (pos < 0) return;
        MerchantsModule.MerchantsInfo info = mAdapter.getItem(pos);
        showDialConfirmDialog(info);
    }
    
    private void showDialConfirmDialog(final MerchantsModule.MerchantsInfo info) {
        HintDialog dialog = new HintDialog();
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_dial));
        mArgs.putCharSequence("dialogTitle", getString(R.string.hint));
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View dialogRoot, int whichBtn) {
                // Only the positive button dials; the listener returns true whichever button was
                // pressed.
                switch (whichBtn) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Apps.dial(info.mobile, getContext());
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
    
    @Override
    protected void onUnLogin() {
        // Without a login, the spinner stops and all three page-state flags are set to false.
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }
    
    @Override
    protected void onFirstShow() {
        Logger.e(TAG, "onFirstShow>>>" + ensureArgs());
        // The first load always starts at page 1 with DEFAULT, so the response replaces the list
        // rather than appending to it.
        getMerchantsList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }
    
    private String getCertType() {
        // A missing cert_state casts to null and falls through to "1", as does any other state.
        // STATE_CERTED maps to "2" and STATE_UNCERT to "3".
        Constants.CertState state = (Constants.CertState) ensureArgs().getSerializable("cert_state");
        String certType = "1";
        if (state == Constants.CertState.STATE_CERTED) {
            certType = "2";
        } else if(state == Constants.CertState.STATE_UNCERT) {
            certType = "3";
        }
        return certType;
    }
    
    @Override
    public void showItems(AbsPaginationContract.UpdateType updateType,
                          List<MerchantsModule.MerchantsInfo> items) {
        // Only DEFAULT and REFRESH replace the adapter's contents, and only MORE appends; any
        // other UpdateType leaves the list untouched.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT ||
            updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(items); 
        } else if (updateType == AbsPaginationContract.UpdateType.MORE){
            mAdapter.insertAll(items);
        }
    }
    
    @Override
    public void onMerchantsInfoV2Available(AbsPaginationContract.UpdateType updateType, MerchantsModule.MerchantsMainV2 merchantsMainV2) {
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT ||
                updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(merchantsMainV2.list);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE){
            mAdapter.insertAll(merchantsMainV2.list);
        }
        // The totals are set for every update type, MORE pages included, so each response
        // overwrites both counters.
        mTotalTranslation.setText(merchantsMainV2.total_trade);
        mMerchantsCount.setText(merchantsMainV2.total_user);
    }
    
    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
                                     AbsPaginationContract.PaginationState paginationState) {
        // Only full-list loads stop the refresh spinner; a MORE load leaves it as it is.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // The holder's first flag is true only on TYPE_PAGE_SUCCESS and its third only on
        // TYPE_PAGE_END, while the middle one is always false. For example, TYPE_PAGE_END gives
        // (false, false, true).
        mRefreshHolder.updatePageState(
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
        // The adapter's first flag is false only on TYPE_PAGE_FAILED. TYPE_PAGE_END gives (true,
        // true) and TYPE_PAGE_SUCCESS gives (true, false).
        mAdapter.updatePaginationState(
                paginationState != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
    }
}
