/*
 * Shows one order and lets the user pay its deposit through Alipay or delete it. On first show it
 * either creates an order from the screen arguments and loads its details once getOrderID delivers
 * the new id, or loads an existing order by the id it was given. The presenter reports back
 * through the view callbacks, and showPay or showDelete turn tv_pay into the matching action
 * button. Payment runs on a worker thread, and its result comes back to mHandler, which updates
 * the button.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.model.AliData;
import com.fennovel.carthings.carline.model.OrderBean;
import com.fennovel.carthings.carline.model.OrderInfoData;
import com.fennovel.carthings.carline.ui.contract.OrderDetailContract;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.ui.fragment.AppFragment;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Views;

import java.util.Map;

public class OrderDetailFragment extends AppFragment<OrderDetailContract.IPresenter> implements OrderDetailContract.IView {
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_discount_price;
    private TextView tv_order_sn;
    private TextView tv_create_time;
    private TextView tv_amount;
    private TextView tv_pay_amount;
    private TextView tv_pay;
    private TextView tv_note;
    private TextView tv_group_buy_num;
    private TextView tv_note_content;
    private ImageView logo;
    /**
     * Order id used by showPay; it starts empty, becomes null if the arguments carry no id, and is
     * replaced by getOrderID when a new order is created.
     */
    private String id = "";
    int group_id = 0;
    int type = 0;

    /**
     * Message code that marks a payment result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        tv_name = Views.find(view, R.id.tv_name);
        tv_price = Views.find(view, R.id.tv_price);
        tv_discount_price = Views.find(view, R.id.tv_discount_price);
        tv_order_sn = Views.find(view, R.id.tv_order_sn);
        tv_create_time = Views.find(view, R.id.tv_create_time);
        tv_amount = Views.find(view, R.id.tv_amount);
        tv_pay_amount = Views.find(view, R.id.tv_pay_amount);
        tv_pay = Views.find(view, R.id.tv_pay);
        logo = Views.find(view, R.id.iv_logo);
        tv_note = Views.find(view, R.id.tv_note);
        tv_note_content = Views.find(view, R.id.tv_note_content);
        tv_group_buy_num = Views.find(view, R.id.tv_group_buy_num);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // A missing id means no order exists yet, so one is created first; type falls back to 1
        // when absent.
        id = args.getString("id");
        group_id = args.getInt("group_id", 0);
        type = args.getInt("type", 1);

        if (id == null)
            presenter.createOrder(args);
        else
            presenter.getOrderInfo(args, id);

        // This runs on both branches, after the create or load request has been sent.
        presenter.getDeleteOrPay(args);
    }

    @Override
    public void getOrderID(OrderBean orderBean) {
        // The new id is kept in the field so that the pay button can later pass it on.
        this.id = orderBean.getId();
        Log.i("111", "getOrderID  orderid--" + id);

        presenter.getOrderInfo(args, id);
    }

    @Override
    public void getOrderInfo(OrderInfoData orderInfoData) {
        tv_name.setText("" + orderInfoData.getName());
        tv_price.setText(orderInfoData.getPrice());
        tv_discount_price.setText(orderInfoData.getDiscount_price());
        tv_order_sn.setText("订单编号: " + orderInfoData.getOrder_sn());
        tv_create_time.setText("下单时间: " + orderInfoData.getCreate_time());
        tv_amount.setText("￥" + orderInfoData.getAmount() + "元");
        tv_pay_amount.setText("实付款：" + orderInfoData.getAmount() + "元");

        tv_price.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed again beside
        // strike-through to keep the crossed-out original price smooth.
        tv_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // The group-buy count is only made visible here, for type 1 orders; other types keep the
        // layout's own visibility.
        if (orderInfoData.getType() == 1) {
            tv_group_buy_num.setVisibility(View.VISIBLE);

        }

        tv_note.setVisibility(View.VISIBLE);
        tv_note_content.setVisibility(View.VISIBLE);

        // Two full-width spaces indent the first line of the note.
        tv_note_content.setText("　　"+orderInfoData.getNote());

        Glides.loadFormUrl(orderInfoData.getLogo(), logo);
    }

    @Override
    public void aliPay(AliData data) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why the runnable runs on a
                // new thread; its result map is handed to mHandler under SDK_PAY_FLAG.
                PayTask alipay = new PayTask(requireActivity());
                Map<String, String> result = alipay.payV2(data.getStr() + "", true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }

    @Override
    public void showDelete() {
        // Turns the action button into a gray delete button; each click asks the presenter to
        // delete using the screen arguments.
        tv_pay.setBackground(getResources().getDrawable(R.drawable.ic_stork_gray));
        tv_pay.setTextColor(getResources().getColor((R.color.textBlack)));
        tv_pay.setText("删除订单");
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteOrder(args);
                Log.i("111", "删除订单  orderid--" + args.getString("id"));
            }
        });
    }

    @Override
    public void showPay() {
        // Turns the action button into the accent-coloured deposit button; each click asks the
        // presenter for an Alipay order for the current id.
        tv_pay.setBackground(getResources().getDrawable(R.drawable.bg_accent_solid));
        tv_pay.setTextColor(getResources().getColor((R.color.imagepicker_white)));
        tv_pay.setText("支付定金");
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getAliOrder(args, id);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.acti_order_detail;
    }

    /**
     * 支付宝支付结果的同步通知
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The result can arrive after the screen is left: there is nothing to show it on.
            if (!isAdded()) return;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map posted by aliPay's worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(requireActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                        // On success the button turns gray, reads as paid and stops taking clicks.
                        tv_pay.setBackground(getResources().getDrawable(R.drawable.ic_stork_gray));
                        tv_pay.setTextColor(getResources().getColor((R.color.textBlack)));
                        tv_pay.setText("支付成功");
                        tv_pay.setClickable(false);

                    } else {
                        // Any other status only shows a failure toast; the pay button stays active
                        // for another try.
                        Toast.makeText(requireActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
