/*
 * Checks the entered amount, records it with the chosen pay type in args, and asks the presenter
 * to place an order. When the order arrives it is stored in args and the channel-selection screen
 * opens. As a result args carries amount, payType and orderInfo forward.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.MyMerModuleActivity;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Nums;
import com.fennovel.carthings.util.Views;

/**
 * 收款：输入金额、选收款方式后下单，带着订单 ("orderInfo") 去选支付通道
 */
public class ReceiptPreFragment extends MerModuleFragment {
    private static final String TAG = ReceiptPreFragment.class.getSimpleName();

    private EditText mAmountInput;
    private RadioGroup mPayTypes;

    @Override
    public int getContentView() {
        return R.layout.frag_receipt_pre;
    }

    @Override
    public void onInitView(View root) {
        mAmountInput = Views.find(root, R.id.amountInput);
        mPayTypes = Views.find(root, R.id.payTypes);
        Views.find(root, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ok) {
            placeOrder();
        }
    }

    private void placeOrder() {
        String amount = mAmountInput.getText().toString();
        // parseDoubleSafely returns 0 for empty or malformed text, so "", "abc" and "0" all get
        // the same toast, while "12.5" passes.
        if (Nums.parseDoubleSafely(amount) <= 0) {
            Msgs.shortToast(requireContext(), "请输入收款金额");
            return;
        }
        // 收款方式编号在选项的 tag 里：1 支付宝、2 微信、3 银联、4 QQ钱包
        View payType = Views.find(mPayTypes, mPayTypes.getCheckedRadioButtonId());
        // The amount goes on as the raw text, not as the parsed number.
        Datas.argsOf(args, "amount", amount, "payType", (String) payType.getTag());
        presenter.placeOrder(args);
    }

    @Override
    public void onOrderInfoAvailable(MerchantsModule.OrderInfo order) {
        // A null order does nothing, and the user stays on this screen.
        if (order == null) return;
        args.putSerializable("orderInfo", order);
        jump(MyMerModuleActivity.ReceiptPayChannelActivity.class);
    }
}
