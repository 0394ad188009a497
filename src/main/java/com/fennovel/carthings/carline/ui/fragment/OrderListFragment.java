/*
 * Lists the user's orders with pull-to-refresh and paging. Every load goes through getMsgList,
 * which wraps the real work in a GetMsgListClosure and hands it to LoginAspect's login advice;
 * when the closure runs, getMsgListBody writes the page into the shared args bundle and asks the
 * presenter for that page. The presenter answers through showPaginationUi, showOrderList and
 * onPaginationFinished, which drive the adapter and the refresh holder. Tapping an order opens its
 * detail screen with request code 101, and returning from it reloads page 1.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.adapter.OrderListAdapter;
import com.fennovel.carthings.carline.model.OrderListData;
import com.fennovel.carthings.carline.ui.activity.OrdetailActivity;
import com.fennovel.carthings.carline.ui.contract.OrderListContract;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.ui.fragment.AppListFragment;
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

public class OrderListFragment extends AppListFragment<OrderListContract.IPresenter> implements OrderListContract.IView {


    /**
     * Join point descriptor for getMsgList, built once by the static initializer before any
     * instance can call getMsgList.
     */
    private static JoinPoint.StaticPart getMsgListPart;
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private static final String TAG = OrderListFragment.class.getSimpleName();
    private OrderListAdapter mAdapter;

    static {
        preClinit();
    }

    // Static join point for the login check woven around getMsgList
    private static void preClinit() {
        Factory factory = new Factory("OrderListFragment.java", OrderListFragment.class);
        getMsgListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMsgList", "com.fennovel.carthings.carline.ui.fragment.OrderListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "page:updateType", "", "void"), 108);
    }

    @Override
    public void showOrderList(AbsPaginationContract.UpdateType updateType, List<OrderListData> list) {
        // DEFAULT and REFRESH replace the whole list, MORE appends to it, and any other update
        // type leaves the adapter untouched.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(list);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(list);
        }
    }



    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new OrderListAdapter(getContext());
        mList.setAdapter(mAdapter);
        mAdapter.clickTargets(R.id.item_order_list)
                .listenClickEvent(this);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1.
                getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                // The refresh holder supplies the next page number for load-more.
                getMsgList(page, AbsPaginationContract.UpdateType.MORE);

            }
        });
    }

    @Override
    public void onItemClick(RecyclerView rv, View item) {
        // This is the adapter position of the row that holds the tapped view; a negative value
        // means the row has no valid position, so the tap is ignored.
        int pos = rv.getChildAdapterPosition(rv.findContainingItemView(item));
        if (pos < 0)
            return;

        OrderListData data = mAdapter.getItem(pos);


        // The order's id and status go into the same args bundle that also carries the page, and
        // the whole bundle becomes the detail activity's extras.
        Datas.argsOf(args, new String[]{"id", data.getId(), "deleteOrPay", data.getStatus()});

        startActivityForResult(new Intent(requireActivity(), OrdetailActivity.OrderInfoDetailActivity.class).putExtras(args), 101);



    }

    @RequireLogin
    private void getMsgList(int page, AbsPaginationContract.UpdateType updateType) {
        try {
            // The join point carries the boxed page and update type, so the advice sees the
            // original call's arguments.
            JoinPoint joinPoint = Factory.makeJP(getMsgListPart, this, this, Conversions.intObject(page), updateType);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(page), updateType, joinPoint};
            // The login advice decides whether to proceed; proceeding runs the closure, which
            // calls getMsgListBody with the state array.
            aspect.loginAdvice(new GetMsgListClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Checked throwables from the advice leave this method unwrapped.
            throw rethrow(thrown);
        }
    }

    static final void getMsgListBody(OrderListFragment fragment, int page, AbsPaginationContract.UpdateType updateType,
            JoinPoint joinPoint) {
        // Page 3, for example, is stored as the string "3" under "page", replacing the previous
        // page in args.
        Datas.argsOf(fragment.args, new String[]{"page",  (page)+""});


        fragment.presenter.getOrderList(updateType, fragment.args);

    }


    @Override
    protected void onFirstShow() {
        getMsgList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        // REFRESH starts from a pull, so only DEFAULT needs the spinner switched on here; MORE
        // shows the loading footer instead.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG,"onPaginationFinished >>>"+updateType.name() + "," + state.name());
        super.onPaginationFinished(updateType, state);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }

        // A page-end state, for example, gives updatePageState(false, false, true) and
        // updatePaginationState(true, true); a failure gives false for every flag.
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS
                , false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);

        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // The spinner is turned off before the fragment stops so that it is not left spinning.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        // A logged-out state also ends any visible refresh spinner.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the detail screen reloads page 1, since an order may have been paid
        // or deleted there; as a pull does, the spinner resets the page count first.
        if (requestCode == 101) {
            mRefreshHolder.setRefreshing(true);
            getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);

        }

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the erased T throws the original throwable unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
