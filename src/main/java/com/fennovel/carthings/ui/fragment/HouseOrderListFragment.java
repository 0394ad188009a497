/*
 * Shows a list of house orders filtered by the status stored under orderStat in the shared args
 * bundle, fetched page by page from the presenter and drawn by an adapter that a subclass must set
 * before onInitView. Row buttons either open a confirm dialog, jump to evaluation, or start
 * payment. Pay asks the presenter for pay methods, showPayMethods opens a PayDialog, pressing pay
 * with a chosen method calls presenter.pay, and onPayResult passes the result to Alipay or to a
 * QR-code path. The args bundle is shared mutable state: values put in it, such as item and
 * orderStat, stay there for later requests.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.HouseOrderModuleAdapter;
import com.fennovel.carthings.adapter.PayMethodListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.dialog.PayDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.depens.alipay.AliPay;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class HouseOrderListFragment extends HouseModuleFragment {
    private static final String TAG = "HouseOrderListFragment";

    private PatchedSwipeRefreshLayout mRefreshHolder;

    private PagableRecyclerView mList;

    /**
     * Null until a subclass calls setOrderAdapter; onInitView dereferences it, so it must be set
     * in onCreate.
     */
    private HouseOrderModuleAdapter.MyOrderAdapter mOrderAdapter;

    public void setOrderAdapter(HouseOrderModuleAdapter.MyOrderAdapter adapter) {
        mOrderAdapter = adapter;
    }

    public HouseOrderModuleAdapter.MyOrderAdapter getOrderAdapter() {
        return mOrderAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(view, R.id.refreshHolder);
        // The swipe gesture is turned off, so the user cannot start onRefresh by pulling even
        // though its listener is registered below.
        mRefreshHolder.setEnabled(false);
        mList = (PagableRecyclerView) Views.find(view, R.id.list);
        // Only the bottom side of each row gets the spacing_xs offset.
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.spacing_xs) {
            @Override
            protected boolean onOffset(int position, int side) {
                // Only side 3 (bottom) gets the spacing offset.
                return side == 3;
            }
        });
        mList.setAdapter(mOrderAdapter);
        // Paging is driven through the refresh holder's OnPageListener, not by the list itself.
        mList.setPageable(false);
        // A click on any of these child ids reaches onItemClick with the clicked child view.
        mOrderAdapter.clickTargets(R.id.orderItem, R.id.cancel, R.id.ok, R.id.done, R.id.del, R.id.eval, R.id.pay)
            .listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pages start at 1: a refresh reloads page 1, while loading more asks for the page
                // number the holder passes in.
                getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int nextPage) {
                getOrderList(nextPage, AbsPaginationContract.UpdateType.MORE);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View child) {
        // The position comes from the row holding the clicked child; it is negative when the row
        // has no adapter position, and the click is then ignored.
        final int position = parent.getChildAdapterPosition(parent.findContainingItemView(child));
        if (position < 0) return;
        final HouseModule.Order mOrder = getOrderAdapter().getItem(position);
        final Constants.OrderStat toStat;
        final @StringRes int msgRes;
        // cancel, ok, done and del pick a target status and message for the confirm dialog; eval,
        // orderItem and pay return before it.
        switch (child.getId()) {
        case R.id.cancel:
            toStat = Constants.OrderStat.CANCELED;
            msgRes = R.string.hint_order_cancel;
            break;
        case R.id.ok:
            toStat = Constants.OrderStat.ING;
            msgRes = R.string.hint_order_ok;
            break;
        case R.id.done:
            toStat = Constants.OrderStat.PAY;
            msgRes = R.string.hint_order_done;
            break;
        case R.id.del:
            toStat = Constants.OrderStat.DELETED;
            msgRes = R.string.hint_order_del;
            break;
        case R.id.eval:
            // The order id goes in a fresh bundle here, not in the shared args.
            jumpRequireLogin(ShopModuleActivity.ShopServiceEvalActivity.class, Datas.argsOf("id", mOrder.id));
            return;
        case R.id.orderItem:
            return;
        case R.id.pay:
            // Both the id and the whole order are stored, so showPayDialog can read the order back
            // through getOrder once the presenter answers with pay methods.
            Datas.argsOf(args,"order_id",mOrder.id);
            args.putSerializable("item", mOrder);
            presenter.getPayMethods(args);
            return;
        default:
            // An unknown id leaves toStat null, so no dialog opens.
            toStat = null;
            msgRes = 0;
            break;
        }
        if (toStat != null) showConfirmDialog(toStat, mOrder.id,msgRes);
    }

    /**
     * The dialog gets the shared args bundle itself as its arguments, with message and title
     * added; on the positive button the order id and the target status's id are written under id
     * and type.
     */
    private void showConfirmDialog(final Constants.OrderStat toStat, final String id, @StringRes int msgRes) {
        final HintDialog hint = new HintDialog();
        args.putCharSequence("dialogMsg", getString(msgRes));
        args.putCharSequence("dialogTitle", getString(R.string.hint));
        hint.setArguments(args);
        hint.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(args,"id",id,"type",toStat.getId());
                }
                return true;
            }
        });
        hint.show(getFragmentManager(), null);
    }


    /**
     * The stored orderStat is turned into its id by getOrderStatId and the page goes in as a
     * string; for example page 3 is sent as "3". The type key is the same one showConfirmDialog
     * writes, so each call overwrites it.
     */
    protected void getOrderList(int pageNo, AbsPaginationContract.UpdateType type) {
        final HouseModule.Order.OrderStat orderStat = (HouseModule.Order.OrderStat) args.getSerializable("orderStat");
        Datas.argsOf(args,"page",""+pageNo,"type",HouseModule.Order.getOrderStatId(orderStat));
        presenter.getOrderList(type, args);
    }

    @Override
    protected void onFirstShow() {
        // The first load uses DEFAULT, which showPaginationUi shows with the refresh spinner.
        getOrderList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // The blank UI is hidden before page 1 is requested again; onErrorClick below does the
        // same.
        hideBlankUi();
        getOrderList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        getOrderList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    public void showOrderList(AbsPaginationContract.UpdateType type, List<HouseModule.Order> data) {
        // DEFAULT and REFRESH replace the list and MORE appends to it; any other type changes
        // nothing.
        if (type == AbsPaginationContract.UpdateType.DEFAULT
            || type == AbsPaginationContract.UpdateType.REFRESH) {
            mOrderAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mOrderAdapter.insertAll(data);
        }
    }

    /**
     * Returns the order stored under item by the pay branch of onItemClick, or null if none was
     * stored.
     */
    private HouseModule.Order getOrder() {
        return (HouseModule.Order) args.getSerializable("item");
    }

    private void showPayDialog(final List<ShopModule.PayMethod> data) {
        // A null or empty method list opens no dialog, and it also guarantees that index 0 exists
        // for the preselection below.
        if (Preconditions.isNullOrEmpty(data)) return;
        final PayDialog payDialog = new PayDialog();
        final HouseModule.Order order = getOrder();
        // The order's total (order_price), not the price per ㎡, is shown and sent as "money".
        final String dicountedPrice = order.order_price;
        // The views are wired in onShow because the dialog's views are looked up only once it is
        // shown.
        payDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onShow(DialogInterface dialog) {
                Dialog d = payDialog.getDialog();
                TextView payInfo = Views.find(d, R.id.payInfo);
                // pay_info is formatted with the price and parsed as HTML.
                payInfo.setText(Html.fromHtml(getString(R.string.pay_info, dicountedPrice)));
                RecyclerView payMethodList = Views.find(d, R.id.payMethodList);
                PayMethodListAdapter mPayMethodListAdapter = new PayMethodListAdapter(getContext());
                payMethodList.setAdapter(mPayMethodListAdapter);
                mPayMethodListAdapter.clickTargets(R.id.payMethodItem, R.id.checkMark)
                    .listenClickEvent(new BaseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView parent, View child) {
                            final int position = parent.getChildAdapterPosition(parent.findContainingItemView(child));
                            if (position < 0) return;
                            handlePayMethodSelectAction(position, parent);
                        }
                    });
                mPayMethodListAdapter.invalidate(data);
                // The first method is preselected, so the list's tag holds a method and pay works
                // without an explicit pick.
                handlePayMethodSelectAction(0, payMethodList);
            }
        });
        payDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                // The list is looked up again from the dialog, since the one from onShow is not
                // kept.
                RecyclerView payMethodList = Views.find(payDialog.getDialog(), R.id.payMethodList);
                switch (v.getId()) {
                case R.id.pay:
                    // The chosen method is the tag set by handlePayMethodSelectAction.
                    ShopModule.PayMethod method = (ShopModule.PayMethod)payMethodList.getTag();
                    if (method != null) {
                        // The presenter's answer to pay arrives in onPayResult.
                        Datas.argsOf(ensureArgs(),"money",""+dicountedPrice,"pay_type",method.type,"id",order.id);
                        presenter.pay(ensureArgs());
                    } else {
                        // Reached only when the tag is null, so the toast asks the user to pick a
                        // payment method.
                        Msgs.shortToast(App.get(), "请选择支付方式");
                    }
                    break;
                }
                // Returns true for every button, pay included.
                return true;
            }
        });
        payDialog.show(getFragmentManager(), null);
    }

    /**
     * Keeps a single selection: it clears the first selected method it finds, then marks the one
     * at position and stores it as the list's tag. For example, with [A selected, B], clicking B
     * unselects A, selects B and tags the list with B; clicking A again clears it and selects it
     * anew.
     */
    private void handlePayMethodSelectAction(int position, RecyclerView parent) {
        PayMethodListAdapter adapter = (PayMethodListAdapter) parent.getAdapter();
        final int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ShopModule.PayMethod m = adapter.getItem(i);
            if (m.selected) {
                m.selected = false;
                @SuppressLint("RestrictedApi")
                BaseViewHolder holder = (BaseViewHolder) parent.findViewHolderForAdapterPosition(i);
                // A row on screen gets its checkbox changed directly; otherwise notifyItemChanged
                // asks the adapter to rebind that row.
                if (holder != null) {
                    CheckBox cb = holder.getView(R.id.checkMark);
                    cb.setChecked(false);
                } else {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
        ShopModule.PayMethod m = adapter.getItem(position);
        m.selected = true;
        @SuppressLint("RestrictedApi")
        BaseViewHolder holder = (BaseViewHolder) parent.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            CheckBox cb = holder.getView(R.id.checkMark);
            cb.setChecked(true);
        } else {
            adapter.notifyItemChanged(position);
        }
        // The pay button reads this tag to know the chosen method.
        parent.setTag(m);
    }

    @Override
    public int getContentView() {
        // The layout must hold the refreshHolder and list ids looked up in onInitView.
        return R.layout.frag_list;
    }

    @Override
    public void showPayMethods(List<ShopModule.PayMethod> data) {
        showPayDialog(data);
    }

    @Override
    public void onAlipayResult(PayResult result) {
        // Shows a success toast or the result's memo, then reloads page 1 in both cases.
        Msgs.shortToast(App.get(), result.success() ? "支付成功" : result.getMemo());
        getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
    }

    @Override
    public void onPayResult(ShopModule.PayResult result) {
        // A null result is ignored; for any pay type other than ALIPAY and TG, nothing happens.
        if (result == null) return;
        ShopModule.PayResult.PayType payType = result.getPayType();
        switch (payType) {
        case ALIPAY:
            // result.url is passed as paymetadata to presenter.goAlipay, whose answer comes back
            // through onAlipayResult.
            Datas.argsOf(ensureArgs(),"paymetadata",result.url);
            presenter.goAlipay(ensureArgs());
            break;
        case TG:
            try {
                // For TG, the encoded path of result.url is used as the QR code. Any exception is
                // caught, a failure message is shown and the list reloads.
                AliPay.payByQrCode(Uri.parse(result.url).getEncodedPath());
            } catch (Exception e) {
                Msgs.shortToast(App.get(), "支付失败");
                getOrderList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
            break;
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        // DEFAULT shows the spinner and MORE resets the adapter's pagination flags to false;
        // REFRESH changes nothing here.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mOrderAdapter.updatePaginationState(false,false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        // After the base handling, the spinner stops for REFRESH and DEFAULT. For TYPE_PAGE_END
        // the holder gets (false, false, true) and the adapter (false, true); for
        // TYPE_PAGE_SUCCESS the holder gets (true, false, false).
        super.onPaginationFinished(type, state);
        if (type == AbsPaginationContract.UpdateType.REFRESH
            || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false,
            state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mOrderAdapter.updatePaginationState(false,state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

}
