/*
 * Lists the user's insurance orders and handles the buttons on each row. onFirstShow asks the
 * presenter for page 1. The presenter then calls back showPaginationUi, showMyInsOrders and
 * onPaginationFinished, which drive the spinner, the adapter contents and the paging state. Row
 * buttons go three ways: to the coupon picker, to a delete dialog whose result comes back through
 * delInsOrderResult, or to the policy form, in each case with values written into the bundle from
 * ensureArgs(). A sticky RefreshEvent, or a successful delete, reloads page 1 as a REFRESH.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyInsOrderAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.annotation.SingleClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInsOrderListFragment extends InsModuleFragment {
    private static final String TAG = MyInsOrderListFragment.class.getSimpleName();
    /**
     * Shows the loading spinner and raises the page requests; its pull-to-refresh gesture is
     * turned off in onInitView.
     */
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private MyInsOrderAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(final View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        // The list's own paging is off; further pages are asked for through mRefreshHolder's page
        // listener instead.
        mList.setPageable(false);
        mAdapter = new MyInsOrderAdapter(getContext());
        mList.setAdapter(mAdapter);
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int offsetPos, int side) {
                // Only side 3 (bottom) gets the mid item offset; every other side gets none.
                return side == 3;
            }
        });
        // Taps on these four child views inside a row are routed to onItemClick, where the clicked
        // view's id picks the action.
        mAdapter.clickTargets(R.id.confirm, R.id.del, R.id.add, R.id.rePost).listenClickEvent(this);

        // Disabling the layout only stops the pull gesture; showPaginationUi still sets the
        // spinner on it directly.
        mRefreshHolder.setEnabled(false);
        // Every page after the first is requested as MORE, so showMyInsOrders appends it instead
        // of replacing the list.
        mRefreshHolder.setOnPageListener(page -> getMyInsOrderList(page, AbsPaginationContract.UpdateType.MORE));
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        // The clicked view is a button inside a row, so the containing row view is looked up
        // first; a row with no adapter position yields -1 and is ignored below.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));

        if (pos < 0) return;

        final InsModule.InsOrder item = mAdapter.getItem(pos);

        switch (itemView.getId()) {
            case R.id.confirm:
                // The coupon picker receives the order id, and receives the order's
                // deductible_money as the float "discount_max".
                Datas.argsOf(ensureArgs(), "id", item.id);

                ensureArgs().putFloat("discount_max", item.deductible_money);

                jumpRequireLogin(InsModuleActivity.InsCouponPickActivity.class);
                break;

            case R.id.del:
                showDelOrderDialog(item);
                break;

            case R.id.add:
            case R.id.rePost:
                // Add and rePost open the same form with the same keys; "is_new" and "type" are
                // both given item.isNew.
                Datas.argsOf(ensureArgs(),
                        "id", item.id,
                        "insurance_list_id", item.insId,
                        "is_new", item.isNew,
                        "type", item.isNew,
                        "insImg", item.logo,
                        "insName", item.name
                );
                jumpRequireLogin(InsModuleActivity.InsPolicyFormActivity.class);
                break;
        }
    }

    /**
     * The dialog's title and message travel in the args bundle. Only the positive button puts the
     * order id into the bundle and asks the presenter to delete; the outcome arrives in
     * delInsOrderResult.
     */
    @SingleClick
    private void showDelOrderDialog(final InsModule.InsOrder order) {
        final HintDialog dialog = new HintDialog();
        ensureArgs().putCharSequence("dialogMsg", getString(R.string.hint_order_del));
        ensureArgs().putCharSequence("dialogTitle", getString(R.string.hint));
        dialog.setArguments(ensureArgs());
        dialog.setOnClickListener((dialog1, v, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Datas.argsOf(ensureArgs(), "id", order.id);
                presenter.delInsOrder(ensureArgs());
            }
            // The listener returns true whichever button was pressed.
            return true;
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * Because the subscription is sticky, a RefreshEvent posted before this fragment registered is
     * still delivered, on the main thread. Only INS_ORDER_LIST reloads page 1. The event is then
     * removed, so it is not delivered again when a subscriber registers later.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onRefreshList(RefreshEvent evt) {
        if (evt.refreshType == RefreshType.INS_ORDER_LIST) {
            getMyInsOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.get().getEventBus().removeStickyEvent(evt);
        }
    }

    /**
     * The page number is written into args as a string, such as "1", and the presenter sends it
     * with updateType. The update type decides how the results are shown.
     */
    @RequireLogin
    private void getMyInsOrderList(int page, AbsPaginationContract.UpdateType updateType) {
        Datas.argsOf(args, "page", String.valueOf(page));

        presenter.getMyInsOrders(updateType, args);
    }

    @Override
    protected void onFirstShow() {
        getMyInsOrderList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    /**
     * Clears the empty-state view and repeats the first-page DEFAULT load.
     */
    @Override
    protected void onEmptyClick() {
        hideBlankUi();
        onFirstShow();
    }

    /**
     * Same retry as onEmptyClick, for the error state.
     */
    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showMyInsOrders(AbsPaginationContract.UpdateType updateType,
                                List<InsModule.InsOrder> orders) {
        // DEFAULT and REFRESH replace the adapter contents with the page; MORE appends it. Any
        // other type leaves the list unchanged.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT
                || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(orders);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(orders);
        }
    }

    @Override
    public void delInsOrderResult(boolean success, String msg) {
        // The server message is shown whether or not the delete succeeded; only success reloads
        // page 1.
        Msgs.shortToast(App.get(), msg);

        if (success) getMyInsOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        // DEFAULT shows the spinner. MORE calls updatePaginationState on the adapter with both
        // flags false. REFRESH changes nothing here.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(false, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
                                     AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        super.onPaginationFinished(updateType, state);
        // The spinner is only stopped for the two update types that could have started it.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH ||
                updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // The state is mapped to flags. TYPE_PAGE_SUCCESS gives (true, false, false) here and
        // (false, false) on the adapter. TYPE_PAGE_END gives (false, false, true) here and (false,
        // true) on the adapter.
        mRefreshHolder.updatePageState(
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
        mAdapter.updatePaginationState(
                false,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
    }

    @Override
    public void onStop() {
        // Clears the spinner so that a load still running when the fragment stops does not leave
        // it showing.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        // The spinner is also cleared when login is found missing, before the base handling runs.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }
}
