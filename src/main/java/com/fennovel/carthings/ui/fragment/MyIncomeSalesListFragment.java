/*
 * Shows a paged list of income items in a swipe-refresh layout, and opens a trade detail screen
 * when an item is tapped. Pull-to-refresh, paging and the first show all go through getIncomeList,
 * which puts a page number into mArgs and asks presenter for that page with an update type. The
 * view callbacks showPaginationUi, showIncomeList and onPaginationFinished then drive the spinner,
 * the adapter contents and the paging flags. Item taps read the income type from the parent, so
 * this fragment must sit inside MyIncomeMainFragment.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyIncomeModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class MyIncomeSalesListFragment extends AccountModuleFragment implements BaseAdapter.OnItemClickListener {

    private static final String TAG = MyIncomeSalesListFragment.class.getSimpleName();

    private MyIncomeModuleAdapter.IncomeSalesListAdapter mIncomeAdapter;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mIncomeList;
    /**
     * One bundle is reused for every list request, with its page entry rewritten each time.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, parent, false);
    }

    @Override
    public void onInitView(View view) {
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(view,R.id.refreshHolder);
        mIncomeList = (PagableRecyclerView) Views.find(view,R.id.list);

        mIncomeAdapter = new MyIncomeModuleAdapter.IncomeSalesListAdapter(getContext());
        mIncomeList.addItemDecoration(new LinearDecor(getContext(),R.dimen.spacing_xs){
            @Override
            protected boolean onOffset(int position, int side) {
                // Only side 3 (bottom) gets the spacing offset.
                return side==3;
            }
        });

        mIncomeList.setAdapter(mIncomeAdapter);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG,"onRefresh >>> ");
                // Clears both adapter pagination flags before reloading from page 1.
                mIncomeAdapter.updatePaginationState(false,false);
                getIncomeList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG,"onPage >>> "+page);
                // The layout supplies the page number, and MORE makes the result append to the
                // list.
                getIncomeList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });

        mIncomeAdapter.clickTargets(R.id.incomeItem).listenClickEvent(this);
    }

    private void getIncomeList(int page, AbsPaginationContract.UpdateType type) {
        // The page goes in as a string under "p": page 2 becomes "2".
        Datas.argsOf(mArgs, new String[]{"p", page + ""});
        presenter.getIncomeList(type, mArgs);
    }

    @Override
    protected void onFirstShow() {
        // DEFAULT loads page 1; showIncomeList treats it like REFRESH and replaces the list.
        getIncomeList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onRetry() {
        // The previous UI is cleared before the first page is requested again.
        clearPreUi(null);
        onFirstShow();
    }

    @Override
    public void showIncomeList(AbsPaginationContract.UpdateType updateType, List<AccountModule.IncomeModule.IncomeItem> incomeItems) {
        // DEFAULT and REFRESH replace the adapter contents, MORE appends, and any other type
        // changes nothing.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mIncomeAdapter.invalidate(incomeItems);
        }else if(updateType== AbsPaginationContract.UpdateType.MORE) {
            mIncomeAdapter.insertAll(incomeItems);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Resolves the tapped child to its adapter position; NO_POSITION, for example for a view
        // being removed, ends the handler with no action.
        int vhPos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (vhPos == RecyclerView.NO_POSITION) return;
        AccountModule.IncomeModule.IncomeItem income = mIncomeAdapter.getItem(vhPos);
        AccountModule.IncomeModule.IncomeInfo.IncomeType incomeType =
                ((MyIncomeMainFragment) getParentFragment()).getIncomeType();
        Intent intent = new Intent(getContext(), AccountModuleActivity.TradeDetailActivity.class)
                .putExtra("tradeDetailType", Constants.TradeType.INCOME)
                .putExtra("tradeSubType", income.type)
                .putExtra("tradeId",income.id)
                .putExtra("activityTitle",incomeType.title)
                .putExtra("profit_type",income.profit_type);
        startActivity(intent);
    }

    @Override
    public boolean checkLogin() {
        boolean success = super.checkLogin();
        // A failed login check stops the refresh spinner, which would otherwise stay shown.
        if(!success) mRefreshHolder.setRefreshing(false);
        return success;
    }

    @Override
    protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        // Stops the spinner and sets all three page flags to false, so no paging follows.
        mRefreshHolder.updatePageState(false,false,false);
    }



    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // The second test is a plain if, not an else-if, but the types exclude each other, so only
        // one branch runs. A MORE load sets the adapter's first pagination flag.
        if (type == AbsPaginationContract.UpdateType.DEFAULT|| type == AbsPaginationContract.UpdateType.REFRESH) {
            mRefreshHolder.setRefreshing(true);
        }if(type== AbsPaginationContract.UpdateType.MORE) {
            mIncomeAdapter.updatePaginationState(true,false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + type.name() + "," + state.name());
        // Only the loads that showed the spinner hide it.
        if(type== AbsPaginationContract.UpdateType.REFRESH||type== AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END gives (false, false, true) here and (true, true) on the
        // adapter, TYPE_PAGE_SUCCESS gives (true, false, false) and (true, false), and
        // TYPE_PAGE_FAILED gives all false.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mIncomeAdapter.updatePaginationState(state!= AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

}
