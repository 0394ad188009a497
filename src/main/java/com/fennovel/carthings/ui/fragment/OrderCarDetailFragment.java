/*
 * Loads a service order by "order_id", shows it, and pays for it in steps driven by presenter
 * callbacks. onFirstShow requests the detail, and showOrderDetail stores it in mDetail. Tapping
 * pay asks for payment methods, and showPayMethods opens a PayDialog whose list keeps the chosen
 * method in its tag. The dialog's pay button sends money and pay_type to presenter.pay.
 * onPayResult then either starts Alipay, whose outcome lands in onAlipayResult and closes the
 * page, or opens the returned URL in PayWebActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.PayMethodListAdapter;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.PayDialog;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * 支付订单：按 "order_id" 取服务订单详情，选支付方式后支付。支付宝走 SDK，其它在线支付打开 PayWebActivity
 */
public class OrderCarDetailFragment extends ShopModuleFragment {
    private static final String TAG = OrderCarDetailFragment.class.getSimpleName();

    private ImageView mShopLogo;
    private TextView mShopName;
    private ImageView mImg;
    private TextView mGoodsName;
    private TextView mPrice;
    private TextView mCoupon;
    private TextView mPayPrice;
    /**
     * Null until the detail arrives; the pay flow reads service_price from it.
     */
    private ShopModule.OrderDetail mDetail;

    @Override
    public int getContentView() {
        return R.layout.frag_order_car_detail;
    }

    @Override
    public void onInitView(View v) {
        mShopLogo = Views.find(v, R.id.shopLogo);
        mShopName = Views.find(v, R.id.shopName);
        mImg = Views.find(v, R.id.img);
        mGoodsName = Views.find(v, R.id.goodsName);
        mPrice = Views.find(v, R.id.price);
        mCoupon = Views.find(v, R.id.coupon);
        mPayPrice = Views.find(v, R.id.payPrice);
        Views.find(v, R.id.pay).setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        presenter.getOrderDetail(args);
    }

    @Override
    public void showOrderDetail(ShopModule.OrderDetail detail) {
        // A null detail leaves the page and mDetail unchanged, so the pay button stays inactive.
        if (detail == null) return;
        mDetail = detail;
        Glides.loadFormUrl(detail.merchant_logo, mShopLogo);
        mShopName.setText(detail.merchant_name);
        Glides.loadFormUrl(detail.service_image, mImg);
        mGoodsName.setText(detail.service_name);
        mPrice.setText(getString(R.string.price, detail.service_price));
        // For example, coupon_num 2 shows "2张可用" when hasCoupon() is true.
        mCoupon.setText(detail.hasCoupon() ? detail.coupon_num + "张可用" : "无可用优惠券");
        mPayPrice.setText(getString(R.string.price, detail.service_price));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 详情到了才能支付
        if (v.getId() == R.id.pay && mDetail != null) {
            presenter.getPayMethods(args);
        }
    }

    @Override
    public void showPayMethods(List<ShopModule.PayMethod> methods) {
        // No dialog opens for a null or empty method list, which also guarantees that
        // selectPayMethod(list, 0) below has an item to select.
        if (Preconditions.isNullOrEmpty(methods)) return;
        final PayDialog dlg = new PayDialog();
        // The dialog's views are looked up in the show listener, after the dialog exists.
        dlg.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                TextView payInfo = Views.find(dlg.getDialog(), R.id.payInfo);
                payInfo.setText(getString(R.string.pay_info, mDetail.service_price));
                RecyclerView list = Views.find(dlg.getDialog(), R.id.payMethodList);
                PayMethodListAdapter adapter = new PayMethodListAdapter(getContext());
                list.setAdapter(adapter);
                adapter.clickTargets(R.id.payMethodItem, R.id.checkMark)
                        .listenClickEvent(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView parent, View v) {
                                // A tap outside a bound row gives -1, which selectPayMethod
                                // ignores.
                                selectPayMethod(parent, parent.getChildAdapterPosition(parent.findContainingItemView(v)));
                            }
                        });
                adapter.invalidate(methods);
                // 默认选中第一种
                selectPayMethod(list, 0);
            }
        });
        dlg.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface di, View v, int which) {
                if (v.getId() == R.id.pay) {
                    RecyclerView list = Views.find(dlg.getDialog(), R.id.payMethodList);
                    // This is the method last chosen by selectPayMethod, read back from the list's
                    // tag.
                    ShopModule.PayMethod method = (ShopModule.PayMethod) list.getTag();
                    // The amount and the method type are added to args for the pay request.
                    Datas.argsOf(args, "money", mDetail.service_price, "pay_type", method.type);
                    presenter.pay(args);
                }
                return true;
            }
        });
        dlg.show(getFragmentManager(), null);
    }

    /**
     * 单选：选中的方式记在列表的 tag 上
     */
    private void selectPayMethod(RecyclerView list, int position) {
        if (position < 0) return;
        PayMethodListAdapter adapter = (PayMethodListAdapter) list.getAdapter();
        // Marks exactly one item as selected and redraws every row. For example, position 1 of 3
        // methods sets selected to false, true, false.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();
        list.setTag(adapter.getItem(position));
    }

    @Override
    public void onPayResult(ShopModule.PayResult result) {
        if (result == null) return;
        // Pay types other than ALIPAY and TG do nothing.
        switch (result.getPayType()) {
            case ALIPAY:
                // The pay result's url is passed to the Alipay request as "paymetadata".
                Datas.argsOf(args, "paymetadata", result.url);
                presenter.goAlipay(args);
                break;
            case TG:
                // The payment page gets a fresh args bundle holding only the URL and the title.
                jump(ShopModuleActivity.PayWebActivity.class,
                        Datas.argsOf("webRes", result.url, "activityTitle", "在线支付"));
                break;
        }
    }

    @Override
    public void onAlipayResult(PayResult result) {
        // On failure the toast shows the memo from the Alipay result; the page closes either way.
        Msgs.shortToast(App.get(), result.success() ? "支付成功" : result.getMemo());
        requireActivity().finish();
    }
}
