/*
 * Shows a QR-code receipt for a third-party pay channel. onCreate takes the order and pay channel
 * from the fragment arguments. onFirstShow adds the order id, amount, pay type and channel id to
 * that same bundle and asks the presenter to place the order. On success, onThirdOrderSuccessful
 * draws the payment URL as a QR code and fills in the channel icon, pay type, amount and receipt
 * texts. A failed request closes the host activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import me.dm7.barcodescanner.core.QRCodeEncoder;

public class ReceiptThird extends MerModuleFragment {
    private static final String TAG = ReceiptThird.class.getSimpleName();

    private Bundle mArgs;
    private MerchantsModule.OrderInfo mOrderInfo;
    private MerchantsModule.PayChannel mChannelInfo;

    private ImageView mQRCode;
    private ImageView mChannelIcon;
    private TextView mPayType;
    private TextView mAmount;
    private TextView mReceiptInfo;
    private TextView mReceiptHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs is kept because onFirstShow later adds the request values to this bundle and hands
        // it to the presenter.
        mArgs = ensureArgs();
        mOrderInfo = (MerchantsModule.OrderInfo) mArgs.getSerializable("orderInfo");
        mChannelInfo = (MerchantsModule.PayChannel) mArgs.getSerializable("payChannelInfo");
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_receipt_qrcode, container, false);
    }

    @Override
    public void onInitView(View root) {
        mQRCode = Views.find(root, R.id.bills);
        mChannelIcon = Views.find(root, R.id.channelIcon);
        mPayType = Views.find(root, R.id.payType);
        mAmount = Views.find(root, R.id.receiptAmount);
        mReceiptInfo = Views.find(root, R.id.receiptInfo);
        mReceiptHint = Views.find(root, R.id.hint);
    }

    @Override
    protected void onFirstShow() {
        // Keys and values alternate here; the channel id comes from the pay channel and the other
        // values come from the order passed in the arguments.
        Datas.argsOf(mArgs, "orderId", mOrderInfo.order_id, "amount", mOrderInfo.money, "payType", mOrderInfo.pay_type
                , "pay_channel_id", mChannelInfo.id);
        presenter.placeOrder4Third(mArgs);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onThirdOrderSuccessful(final MerchantsModule.OrderInfo info) {
        try {
            // Encoding runs in a posted Runnable, after the view's pending layout, so getWidth()
            // gives the laid-out width rather than 0.
            mQRCode.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap qrCode = null;
                    try {
                        Logger.e(TAG, "qr w =>" + mQRCode.getWidth());
                        qrCode = QRCodeEncoder.encodeAsBitmap(info.payUrl, mQRCode.getWidth());
                    } catch (WriterException e) {
                    }
                    mQRCode.setImageBitmap(qrCode);
                }
            });

            // pay_type is parsed as an integer to choose the icon drawable's level. A non-numeric
            // value throws NumberFormatException and jumps to the outer catch, so the texts below
            // are never set.
            mChannelIcon.setImageLevel(Integer.valueOf(mOrderInfo.pay_type));
            String payType = Apps.getPayTypeStr(mOrderInfo.pay_type);
            mPayType.setText(Apps.getPayTypeStr(mOrderInfo.pay_type));
            mAmount.setText(Apps.formatMoney(mOrderInfo.money));
            // The merchant and the payment URL come from the presenter's result, while the amount
            // and pay type come from the order in the arguments. receipt_info takes the merchant,
            // the amount and then the pay type label twice.
            mReceiptInfo.setText(Html.fromHtml(getString(R.string.receipt_info, info.merchant, mOrderInfo.money, payType, payType)));
            mReceiptHint.setText(Html.fromHtml(getString(R.string.receipt_hint, payType, info.merchant)));
        } catch (Exception e) {

        }
    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType type, AppExp e) {
        // After the base class has handled the failure, the activity is finished so that no screen
        // stays open without a QR code.
        super.showPreFailureUi(type, e);
        getActivity().finish();
    }
}
