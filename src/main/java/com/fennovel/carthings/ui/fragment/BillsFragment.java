/*
 * Shows a paged, pull-to-refresh list of bills and opens a detail screen when a row is tapped.
 * Every load goes through getBills, which the login aspect wraps. When allowed, the closure calls
 * getBills_aroundBody0, which puts the page number into the arguments bundle and asks the
 * presenter for items. The presenter answers through showItems, which appends rows for MORE and
 * replaces them otherwise. It also calls onPaginationFinished, which stops the spinner and syncs
 * the paging flags of both the refresh layout and the adapter.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BillsAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.MerchantsModule.BillsInfo;
import com.fennovel.carthings.ui.activity.BillsModuleActivity.BillsDetailActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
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

public class BillsFragment extends BillsModuleFragment implements BaseAdapter.OnItemClickListener {
    /**
     * Describes the getBills execution, including its int and UpdateType parameter names, and is
     * set once by the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String TAG = BillsFragment.class.getSimpleName();

    private Bundle mArgs;
    private PagableRecyclerView mBillsList;
    private BillsAdapter mBillsAdapter;
    private PatchedSwipeRefreshLayout mRefreshHolder;

    static {
        ajc$preClinit();
    }

    // Join point describing getBills for the login aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("BillsFragment.java", BillsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getBills", "com.fennovel.carthings.ui.fragment.BillsFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "page:type", "", "void"), 109);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override
    public void onInitView(View root) {
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(root, R.id.refreshHolder);
        mBillsList = (PagableRecyclerView) Views.find(root, R.id.list);
        mBillsAdapter = new BillsAdapter(getContext());
        // Adds a bottom gap of the divider size under every row except the last adapter position,
        // so no divider hangs below the final bill.
        mBillsList.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                Logger.e(TAG, parent.getChildAdapterPosition(view) + "," + mBillsAdapter.getItemCount());
                // With 5 items, positions 0 to 3 get a bottom inset of getDividerSize(), and
                // position 4 gets 0.
                outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) == mBillsAdapter.getItemCount() - 1 ? 0 : getDividerSize());
            }
        });
        mBillsList.setAdapter(mBillsAdapter);
        mBillsAdapter.clickTargets(R.id.billsItem).listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // Sets both adapter paging flags false before reloading from page 1, and
                // onPaginationFinished sets them again once the reply arrives.
                mBillsAdapter.updatePaginationState(false, false);
                getBills(1, UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                // The page number comes from the refresh layout, and the MORE type makes showItems
                // append the results.
                getBills(page, UpdateType.MORE);
            }
        });
        // A long press on the toolbar reaches onLongClick, which scrolls the list back to position
        // 0.
        getAssociateActivity().getToolbar().setOnLongClickListener(this);
    }

    // The body runs only through the login aspect's advice
    @RequireLogin
    private void getBills(int page, UpdateType type) {
        try {
            // The page is boxed with Conversions.intObject, both for the join point's arguments
            // and for the closure state that unboxes it.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), type);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(page), type, point};
            aspect.loginAdvice(new BillsFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void getBills_aroundBody0(BillsFragment fragment, int page, UpdateType type, JoinPoint point) {
        // Passes the page as a string under the key "page" (for example, 3 becomes "3") to
        // Datas.argsOf with the arguments bundle, which is then handed to the presenter.
        Datas.argsOf(fragment.ensureArgs(), "page", page + "");
        fragment.presenter.loadItems(type, fragment.ensureArgs());
    }

    @Override
    protected void onFirstShow() {
        // The first load asks for page 1 as DEFAULT, so its items replace whatever the adapter
        // holds.
        getBills(1, UpdateType.DEFAULT);
    }

    @Override
    protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override
    public void showPaginationUi(UpdateType type) {
    }

    @Override
    public void showItems(UpdateType type, List<BillsInfo> items) {
        switch (type) {
            case MORE:
                // MORE appends after the existing rows, while DEFAULT and REFRESH replace all
                // rows. Any other type leaves the adapter untouched.
                mBillsAdapter.insertAll(items);
                break;
            case DEFAULT:
            case REFRESH:
                mBillsAdapter.invalidate(items);
                break;
        }
    }

    @Override
    public void onPaginationFinished(UpdateType type, PaginationState state) {
        // Only REFRESH and DEFAULT turn the refresh spinner off, and a MORE result leaves it as it
        // is.
        switch (type) {
            case REFRESH:
            case DEFAULT:
                mRefreshHolder.setRefreshing(false);
                break;
        }
        // For example, TYPE_PAGE_SUCCESS gives the layout (true, false, false) and the adapter
        // (true, false). TYPE_PAGE_END gives (false, false, true) and (true, true).
        // TYPE_PAGE_FAILED gives (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(state == PaginationState.TYPE_PAGE_SUCCESS, false, state == PaginationState.TYPE_PAGE_END);
        mBillsAdapter.updatePaginationState(state != PaginationState.TYPE_PAGE_FAILED, state == PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // A negative position means the clicked view has no adapter position, so the click is
        // ignored.
        if (pos < 0) return;
        BillsInfo item = mBillsAdapter.getItem(pos);
        Intent intent = new Intent(getContext(), BillsDetailActivity.class);
        // The detail screen receives only the bill's id, under "billsId".
        intent.putExtra("billsId", item.id);
        startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.toolbar) {
            mBillsList.smoothScrollToPosition(0);
        } else {
            super.onLongClick(v);
        }
        // Reports every long click as consumed, even after delegating to the superclass.
        return true;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
