/*
 * Shows a house order before payment and drives the payment flow. onFirstShow asks the presenter
 * for the order detail. The detail comes back through showOrderDetail and is bound to the views,
 * and its total is kept as the tag of the pay-price view, where getPayAmount reads it later. A
 * picked shipping address arrives as a sticky RefreshEvent and is written into args as address_id.
 * Tapping pay fetches the pay methods and shows a dialog whose RecyclerView tag holds the current
 * choice; the amount and type go to presenter.pay, and onPayResult then branches on the returned
 * pay type.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.PayMethodListAdapter;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.PayDialog;
import com.fennovel.carthings.depens.alipay.AliPay;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Nums;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HousePayPreFragment extends HouseModuleFragment {
    private static final String TAG = HousePayPreFragment.class.getSimpleName();
    // up to six integer digits and at most two decimal places
    private static final Pattern AMOUNT_PTN = Pattern.compile(
            "^([1-9]\\d{0,5})|(([1-9]\\d{0,5}\\.|0?\\.)(0[1-9]?|\\d{1,2})?)|0$");

    private ImageView mGoodsImg;
    private TextView mGoodsName;
    private TextView mPrice;
    private TextView mTotalPrice;
    private TextView mPayPrice;
    private TextView mCount;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mContactAddr;

    /**
     * Looks up the views once. The address row and the pay button send their clicks to onClick
     * below.
     */
    @Override public void onInitView(View v) {
        mGoodsImg = (ImageView) Views.find(v, R.id.img);
        mGoodsName = (TextView) Views.find(v, R.id.goodsName);
        mPrice = (TextView) Views.find(v, R.id.price);
        mTotalPrice = (TextView) Views.find(v, R.id.totalPrice);
        mPayPrice = (TextView) Views.find(v, R.id.payPrice);
        mCount = (TextView) Views.find(v, R.id.count);

        mContactName = (TextView) Views.find(v, R.id.contactName);
        mContactPhone = (TextView) Views.find(v, R.id.contactPhone);
        mContactAddr = (TextView) Views.find(v, R.id.contactAddr);
        Views.find(v, R.id.addrHolder).setOnClickListener(this);
        Views.find(v, R.id.pay).setOnClickListener(this);

    }

    @Override public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.addrHolder) {
            Intent checkIntent = new Intent(requireContext(),
                    HouseModuleActivity.HouseShippingAddressListActivity.class);
            checkIntent.setAction(HouseModuleActivity.HouseShippingAddressListActivity.ACTION_PICK);
            // Opened with ACTION_PICK. This screen takes in a picked address only through
            // onRefreshList, as a SHIPPING_ADDR_PICK event.
            jumpRequireLogin(checkIntent);
        } else if (id == R.id.pay) {
            payPre();
        }
    }


    /**
     * Only requests the methods. The dialog opens later, when the presenter calls showPayMethods.
     */
    private void payPre() {
        presenter.getPayMethods(args);
    }

    /**
     * Sticky, so an address event posted before this subscriber is registered is still delivered,
     * on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.SHIPPING_ADDR_PICK) {
            bindAddr((MallModule.ShippingAddress) event.data);
            // Removing the sticky event after binding stops the same address from being delivered
            // again on a later registration.
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }


    private void showPayDialog(List<ShopModule.PayMethod> items) {
        // Returns with no dialog on an empty list. That keeps the select-position-0 call in onShow
        // from reading an item that does not exist.
        if (Preconditions.isNullOrEmpty(items)) return;
        PayDialog dlg = new PayDialog();
        // The amount is read once, when the dialog is built, so every pay click in this dialog
        // sends this same value.
        final String payAmount = getPayAmount();
        dlg.setOnShowListener(new BaseDialog.OnShowListener() {
            @SuppressLint("StringFormatMatches")
            @Override public void onShow(DialogInterface di) {
                Dialog dialog = dlg.getDialog();
                TextView payInfo = (TextView) Views.find(dialog, R.id.payInfo);
                payInfo.setText(Html.fromHtml(getString(R.string.pay_info, payAmount)));


                RecyclerView payMethodList = (RecyclerView) Views.find(dialog, R.id.payMethodList);
                PayMethodListAdapter adapter = new PayMethodListAdapter(getContext());
                payMethodList.setAdapter(adapter);
                adapter.clickTargets(R.id.payMethodItem, R.id.checkMark)
                        .listenClickEvent(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView parent, View v) {
                                // Maps the clicked child view back to its adapter position. A
                                // negative result means the view has no position, and the click is
                                // ignored.
                                int position = parent.getChildAdapterPosition(parent.findContainingItemView(v));
                                if (position < 0) return;
                                handlePayMethodSelectAction(position, parent);
                            }
                        });
                // Items must be loaded before the default selection, because
                // handlePayMethodSelectAction reads them through the adapter.
                adapter.invalidate(items);
                handlePayMethodSelectAction(0, payMethodList);
            }
        });
        dlg.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface di, View v, int which) {
                RecyclerView payMethodList = (RecyclerView) Views.find(dlg.getDialog(), R.id.payMethodList);
                if (v.getId() == R.id.pay) {
                    // Set by handlePayMethodSelectAction. It stays null only if no method was ever
                    // selected, which gives the toast below.
                    ShopModule.PayMethod payMethod = (ShopModule.PayMethod) payMethodList.getTag();
                    if (payMethod != null) {
                        // Adds money and pay_type as key/value pairs to the shared args before the
                        // pay request is sent with them.
                        Datas.argsOf(
                                ensureArgs(),
                                new String[]{"money", payAmount,
                                "pay_type", payMethod.type});
                        presenter.pay(ensureArgs());
                    } else {
                        Msgs.shortToast(App.get(), "请选择支付方式");
                    }
                }
                // Returns true for every button, pay or not.
                return true;
            }
        });
        dlg.show(getFragmentManager(), null);
    }

    /**
     * Moves the single selection to newPosition. It clears the flag on the first selected item,
     * sets it on the new one, and stores the new item as the list's tag. A bound row has its
     * checkbox toggled directly; a row with no bound holder is only marked changed, so it redraws
     * from the flag. Example: with item 2 selected and a tap on 0, item 2 becomes false and item 0
     * true, and the tag becomes item 0.
     */
    private void handlePayMethodSelectAction(int newPosition, RecyclerView payMethodList) {
        PayMethodListAdapter adapter = (PayMethodListAdapter) payMethodList.getAdapter();

        int count = adapter.getItemCount();
        for (int pos = 0; pos < count; pos++) {
            ShopModule.PayMethod item = adapter.getItem(pos);
            if (item.selected) {
                item.selected = false;
                BaseViewHolder h = (BaseViewHolder) payMethodList.findViewHolderForAdapterPosition(pos);
                if (h != null) {
                    ((CheckBox) h.getView(R.id.checkMark)).setChecked(false);
                } else {
                    adapter.notifyItemChanged(pos);
                }
                // Stops at the first selected item, so at most one is cleared per call.
                break;
            }
        }

        ShopModule.PayMethod item = adapter.getItem(newPosition);
        item.selected = true;
        BaseViewHolder h = (BaseViewHolder) payMethodList.findViewHolderForAdapterPosition(newPosition);
        if (h != null) {
            ((CheckBox) h.getView(R.id.checkMark)).setChecked(true);
        } else {
            adapter.notifyItemChanged(newPosition);
        }
        // The pay click reads this tag to get the chosen method.
        payMethodList.setTag(item);
    }

    private void bindAddr(MallModule.ShippingAddress address) {
        if (address == null) return;
        // A null address is ignored. Otherwise address_id is recorded so the order points at the
        // chosen address.
        mContactName.setText(String.format("收货人：%s", address.consigner));
        mContactAddr.setText(String.format("收货地址：%s", address.address));
        mContactPhone.setText(address.mobile);
        Datas.argsOf(args, new String[]{"address_id", address.id});
    }

    private void bind(HouseModule.OrderDetail orderDetail) {
        // If the order has no address_info, the rest is still bound and the address is picked later.
        if (orderDetail == null) return;
        mGoodsName.setText(orderDetail.name);
        mPrice.setText(String.format("¥%s/㎡", orderDetail.price));
        mCount.setText(String.format("%s㎡", orderDetail.acreage));
        mTotalPrice.setText(String.format("¥%s", orderDetail.total));
        mPayPrice.setText(String.format("¥%s", orderDetail.total));
        // getPayAmount reads this tag, so the amount sent matches the displayed total.
        mPayPrice.setTag(orderDetail.total);
        Glides.loadFormUrl(orderDetail.img, mGoodsImg);

        bindAddr(orderDetail.address_info);
        // house_id is copied from "id" before "id" is reset to an empty string. The array is
        // built, and getString evaluated, before argsOf writes.
        Datas.argsOf(
                args,
                new String[]{"house_id", args.getString("id"),
                "id", "",
                "acreage", orderDetail.acreage,
                "house_measure", orderDetail.acreage});
    }

    private float getPayPrice() {
        return Nums.parseFloatSafely((String) mPayPrice.getTag(), 0.0F);
    }

    /**
     * Prefers an exact decimal. For example, a tag of " 1999.50 " is trimmed and gives "1999.50",
     * and "1.2E3" gives "1200". A null or unparsable tag falls back to the float parse in
     * getPayPrice, concatenated as text.
     */
    private String getPayAmount() {
        String total = (String) mPayPrice.getTag();
        if (total == null) return getPayPrice() + "";
        try {
            return new BigDecimal(total.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return getPayPrice() + "";
        }
    }

    @Override protected void onFirstShow() {
        presenter.getOrderDetail(args);
    }

    @Override public void showOrderDetail(HouseModule.OrderDetail orderDetail) {
        bind(orderDetail);
    }

    @Override public void showPayMethods(List<ShopModule.PayMethod> payMethods) {
        showPayDialog(payMethods);
    }

    /**
     * Toasts success or the result memo, then finishes the activity whatever the outcome.
     */
    @Override public void onAlipayResult(PayResult payResult) {
        Msgs.shortToast(App.get(), payResult.success() ? "支付成功" : payResult.getMemo());
        requireActivity().finish();
    }

    @Override public void onPayResult(ShopModule.PayResult payResult) {
        if (payResult == null) return;
        switch (payResult.getPayType()) {
            case ALIPAY:
                // The returned url is passed on as paymetadata for the Alipay call. Pay types
                // other than ALIPAY and TG do nothing.
                Datas.argsOf(ensureArgs(), new String[]{"paymetadata", payResult.url});
                presenter.goAlipay(ensureArgs());
                break;
            case TG:
                try {
                    // Only the URL's encoded path is passed on. Any failure here is shown as a
                    // toast and the screen stays open.
                    AliPay.payByQrCode(Uri.parse(payResult.url).getEncodedPath());
                } catch (Exception e) {
                    Msgs.shortToast(App.get(), "支付失败");
                }
                break;
        }
    }

    @Override public int getContentView() {
        return R.layout.frag_house_pay_pre;
    }
}
