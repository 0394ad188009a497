/*
 * Base fragment for a paged list of service orders: it wires a swipe-to-refresh holder and a
 * pageable list to an order adapter supplied by a subclass, asks the presenter for pages, and
 * turns button taps on an order row into status-change requests behind a confirm dialog. Every
 * request writes its parameters into the shared args bundle, whose "reser_stat" entry picks the
 * order stage being listed. Presenter callbacks feed rows back through showMyShopServiceOrders and
 * spinner and footer state through showPaginationUi and onPaginationFinished, and a successful
 * status change reloads page 1.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class MyOrderListFragment extends ShopModuleFragment {
    private static final String TAG = "MyOrderListFragment";
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    /**
     * Supplied by a subclass through setOrderAdapter; it stays null unless set before onInitView,
     * which uses it directly.
     */
    private ShopModuleAdapter.MyOrderAdapter mOrderAdapter;

    public void setOrderAdapter(ShopModuleAdapter.MyOrderAdapter orderAdapter) {
        mOrderAdapter = orderAdapter;
    }

    public ShopModuleAdapter.MyOrderAdapter getOrderAdapter() {
        return mOrderAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);
        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mList = Views.find(rootView, R.id.list);
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.spacing_xs) {

            @Override
            protected boolean onOffset(int position, int side) {
                // Only side 3 (bottom) gets the spacing offset; every other side sits flush.
                return side == 3;
            }
        });
        mList.setAdapter(mOrderAdapter);
        // Taps on the row itself or on any of its six action buttons all come back to onItemClick,
        // which tells them apart by view id.
        mOrderAdapter.clickTargets(
                R.id.orderItem,
                R.id.cancel,
                R.id.ok,
                R.id.done,
                R.id.del,
                R.id.eval,
                R.id.pay
        ).listenClickEvent(this);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull always restarts from page 1 as a REFRESH, so the rows are replaced rather
                // than appended.
                getOrderList(1, UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {

            @Override
            public void onPage(int page) {
                // The holder supplies the next page number, and MORE makes showMyShopServiceOrders
                // append the rows.
                getOrderList(page, UpdateType.MORE);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        final int position = parent.getChildAdapterPosition(
                parent.findContainingItemView(itemView)
        );
        // A negative adapter position means the row no longer maps to an item, so there is no
        // order to act on.
        if (position < 0) return;

        final ShopModule.Order order = getOrderAdapter().getItem(position);
        Constants.OrderStat toStat = null;
        int descRes = 0;
        // Cases that set a target status go on to the confirm dialog below; eval and pay navigate
        // and return at once, while the row tap and unknown ids do nothing.
        switch (itemView.getId()) {
            case R.id.orderItem:
                break;
            case R.id.cancel:
                // 待付款订单：点击取消
                toStat = Constants.OrderStat.CANCELED;
                descRes = R.string.hint_order_cancel;
                break;
            case R.id.ok:
                // 待保养的订单： 点击到店保养
                toStat = Constants.OrderStat.ING;
                descRes = R.string.hint_order_ok;
                break;
            case R.id.done:
                // 待保养的订单： 点击到点保养完成
                toStat = Constants.OrderStat.PAY;
                descRes = R.string.hint_order_done;
                break;
            case R.id.del:
                // 已完成的订单：点击删除订单
                toStat = Constants.OrderStat.DELETED;
                descRes = R.string.hint_order_del;
                break;
            case R.id.eval:
                // 已完成的订单：点击评价
                jumpRequireLogin(
                        ShopModuleActivity.ShopServiceEvalActivity.class,
                        Datas.argsOf("id", order.id)
                );
                return;
            case R.id.pay:
                // 点击付款：进入订单详情
                Datas.argsOf(ensureArgs(), "order_id", order.id);
                // Unlike eval, no bundle is passed here; the order id was written into the
                // fragment's own bundle from ensureArgs() on the line above.
                jumpRequireLogin(ShopModuleActivity.OrderCarDetailActivity.class);
                return;
            default:
                break;
        }
        if (toStat != null) showConfirmDialog(toStat, order.id, descRes);
    }

    /**
     * The message and title go into the shared args bundle, which is then handed to the dialog as
     * its arguments. Only the positive button sends the change, adding the order id and the target
     * status id under "type"; the listener returns true for any button.
     */
    private void showConfirmDialog(Constants.OrderStat toStat, String orderId, int descRes) {
        HintDialog dialog = new HintDialog();
        args.putCharSequence("dialogMsg", getString(descRes));
        args.putCharSequence("dialogTitle", getString(R.string.hint));
        dialog.setArguments(args);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {

            @Override
            public boolean onClick(DialogInterface dialog, View clicked, int button) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(args, "id", orderId, "type", toStat.getId());
                    presenter.changeMyOrderStat(args);
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Requires args to hold a Constants.OrderStat under "reser_stat". "type" is rewritten from it
     * on every call, which matters because the confirm dialog writes the target status under the
     * same key; the page goes in as a string, e.g. 2 becomes "2".
     */
    protected void getOrderList(int page, UpdateType updateType) {
        Constants.OrderStat orderStat = (Constants.OrderStat) args.getSerializable("reser_stat");
        Datas.argsOf(args, "page", "" + page, "type", orderStat.getId());
        presenter.getMyShopServiceOrders(updateType, args);
    }

    @Override
    protected void onFirstShow() {
        getOrderList(1, UpdateType.DEFAULT);
    }

    /**
     * Both blank-state taps hide that state and reload page 1 as a DEFAULT load.
     */
    @Override
    protected void onEmptyClick() {
        hideBlankUi();
        getOrderList(1, UpdateType.DEFAULT);
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        getOrderList(1, UpdateType.DEFAULT);
    }

    @Override
    public void changeMyOrderStatResult(boolean success) {
        if (success) {
            getOrderList(1, UpdateType.DEFAULT);
        }
    }

    @Override
    public void showMyShopServiceOrders(UpdateType updateType, List<ShopModule.Order> orderList) {
        // DEFAULT and REFRESH replace the adapter's rows, MORE appends them, and any other type is
        // ignored.
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH) {
            mOrderAdapter.invalidate(orderList);
        } else if (updateType == UpdateType.MORE) {
            mOrderAdapter.insertAll(orderList);
        }
    }

    @Override
    public void showPaginationUi(UpdateType updateType) {
        // Only a first load turns the swipe spinner on here; a REFRESH starts from a pull, where
        // the swipe layout shows its own indicator, and MORE uses the adapter's footer instead.
        if (updateType == UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == UpdateType.MORE) {
            mOrderAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(UpdateType updateType, PaginationState state) {
        super.onPaginationFinished(updateType, state);
        if (updateType == UpdateType.REFRESH || updateType == UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // The holder gets true first only on TYPE_PAGE_SUCCESS and true third only on
        // TYPE_PAGE_END; the adapter gets false first only on TYPE_PAGE_FAILED. For example
        // TYPE_PAGE_END yields (false, false, true) here and (true, true) below, while
        // TYPE_PAGE_FAILED yields (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(
                state == PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == PaginationState.TYPE_PAGE_END
        );
        mOrderAdapter.updatePaginationState(
                state != PaginationState.TYPE_PAGE_FAILED,
                state == PaginationState.TYPE_PAGE_END);

    }

    @Override
    public int getContentView() {
        return R.layout.frag_list;
    }
}
