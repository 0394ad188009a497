/*
 * Collects a phone number and bank card for a bank-card payment and lets the user pick or delete
 * previously bound cards. onCreate reads the order and pay channel from the arguments, and
 * onInitView shows the order and sets up the card list. onFirstShow loads the bound cards for the
 * channel. Tapping a card marks it selected and copies its number and phone into the inputs.
 * Deleting a card asks for confirmation and removes its row once the presenter reports success. OK
 * validates the inputs and calls bindBankCard. A successful union order opens the payment page and
 * closes this screen.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.github.huajianjiang.expandablerecyclerview.widget.PatchedRecyclerView;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BankCardReceiptAdapter;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class ReceiptUnion extends MerModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = ReceiptUnion.class.getSimpleName();

    private Bundle mArgs;
    /**
     * Set only in the delete dialog's positive-button handler and read back in
     * onDelBoundBankCardSuccessful.
     */
    private int mDelPos = -1;
    private MerchantsModule.PayChannel mChannelInfo;
    private MerchantsModule.OrderInfo mOrderInfo;

    private TextView mMsg;
    private TextView mOrderNum;
    private TextView mAmount;
    private TextView mDate;
    private TextView mPayType;
    private EditText mPhoneInput;
    private EditText mBankCardInput;
    private PatchedRecyclerView mBcList;
    private BankCardReceiptAdapter mBcAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs is the one bundle reused for every presenter request, the delete dialog's
        // arguments and the web page's extras, so a value written for one of them is also seen by
        // the others.
        mArgs = ensureArgs();
        mOrderInfo = (MerchantsModule.OrderInfo) mArgs.getSerializable("orderInfo");
        mChannelInfo = (MerchantsModule.PayChannel) mArgs.getSerializable("payChannelInfo");
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_receipt_pay_bc_2, container, false);
    }

    @Override
    public void onInitView(View root) {
        mMsg = Views.find(root, R.id.msg);
        // Selecting the view lets its text scroll if the layout gives it marquee ellipsizing.
        mMsg.setSelected(true);
        mAmount = Views.find(root, R.id.amount);
        mDate = Views.find(root, R.id.date);
        mOrderNum = Views.find(root, R.id.orderNum);
        mPayType = Views.find(root, R.id.payType);
        mPhoneInput = Views.find(root, R.id.phoneInput);
        mBankCardInput = Views.find(root, R.id.bankCardInput);

        View emptyFrame = Views.find(root, R.id.empty);
        mBcList = Views.find(root, R.id.bcList);
        mBcAdapter = new BankCardReceiptAdapter(getActivity());
        mBcList.setAdapter(mBcAdapter);
        mBcList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mBcList.setEmptyView(emptyFrame);
        // Clicks on a row body or on its delete button both go to onItemClick, which tells them
        // apart by view id.
        mBcAdapter.clickTargets(R.id.bcItem, R.id.del)
                .listenClickEvent(this);

        Views.find(root, R.id.ok).setOnClickListener(this);

        // bindLocal uses the views found above, so it runs last.
        bindLocal();
    }

    private void bindLocal() {
        // Without order info, the labels keep their layout defaults.
        if (mOrderInfo != null) {
            mAmount.setText(Apps.formatMoney(mOrderInfo.money));
            mDate.setText(mOrderInfo.time);
            mOrderNum.setText(getString(R.string.order_num, mOrderInfo.order_num));
            mPayType.setText(Apps.getPayTypeStr(mOrderInfo.pay_type));

            String msg = mOrderInfo.msg;
            // A null or empty message hides the banner rather than showing a blank line.
            if (!Strings.isNullOrEmpty(msg)) {
                mMsg.setText(msg);
            } else {
                mMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ok) {
            placeOrder();
        }
    }

    private void placeOrder() {
        String phone = mPhoneInput.getText().toString();
        String bankCard = mBankCardInput.getText().toString();
        String orderId = mOrderInfo.order_id;
        String amount = mOrderInfo.money;
        // The phone is checked before the card number, so if both are empty only the phone hint is
        // shown.
        if (Strings.isNullOrEmpty(phone)) {
            Msgs.shortToast(getContext(), R.string.hint_input_bank_phone);
            return;
        }
        if (Strings.isNullOrEmpty(bankCard)) {
            Msgs.shortToast(getContext(), R.string.hint_input_bc);
            return;
        }

        // The channel type is derived from the channel id and stored in mArgs together with the
        // phone, card, order id and amount before bindBankCard is called.
        Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
        Logger.w(TAG, "channelType >>> " + channelType.name());
        mArgs.putSerializable("pay_channel_type", channelType);
        Datas.argsOf(mArgs, "phone", phone, "bankCard", bankCard, "orderId", orderId, "amount", amount);
        presenter.bindBankCard(mArgs);
    }

    @Override
    protected void onFirstShow() {
        // Bound cards are requested only once, on first show, and only when a pay channel was
        // passed in.
        if (mChannelInfo != null) {
            Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
            mArgs.putSerializable("pay_channel_type", channelType);
            presenter.getBoundBankCards(mArgs);
        }
    }

    @Override
    public void onBoundBankCards2Available(MerchantsModule.BankCardInfoDetail data) {
        // This result shape carries more than the list; only openedList is shown.
        mBcAdapter.invalidate(data.openedList);
    }

    @Override
    public void onBoundBankCardsAvailable(List<BankCardInfo> data) {
        mBcAdapter.invalidate(data);
    }

    @Override
    public void onUnionOrderSuccessful(MerchantsModule.OrderInfo data) {
        // A null result is ignored and the form stays open.
        if (data != null) {
            jump2WebOnly(data, getString(R.string.title_union_pay));
            // Finishing after the web page has started means that going back skips this form.
            getActivity().finish();
        }
    }

    private void jump2WebOnly(@NonNull MerchantsModule.OrderInfo info, String title) {
        Intent i = new Intent(getActivity(), WebOnlyActivity.class);
        // Along with the title and URL, all of mArgs goes into the intent extras, including the
        // order, the channel and the entered phone and card.
        mArgs.putString("activityTitle", title);
        mArgs.putString("webRes", info.payUrl);
        i.putExtras(mArgs);
        startActivity(i);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // "pos" and "bankID" are stored before branching, because the delete dialog and
        // the delete request later read them from mArgs.
        int itemPos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (itemPos < 0) return;
        final BankCardInfo item = mBcAdapter.getItem(itemPos);
        mArgs.putInt("pos", itemPos);
        mArgs.putString("bankID", item.id);
        switch (view.getId()) {
            case R.id.del:
                showDelHintDialog();
                break;
            case R.id.bcItem:
                handleBcSelectAction(itemPos);
                break;
        }
    }

    private void handleBcSelectAction(int itemPos) {
        int itemCount = mBcAdapter.getItemCount();
        // Clears the first selected row found and then stops, so at most one row stays selected
        // provided at most one was selected before. Example: row 0 selected, row 2 tapped gives
        // row 0 cleared here, then row 2 set below.
        for (int i = 0; i < itemCount; i++) {
            BankCardInfo item = mBcAdapter.getItem(i);
            if (!item.selected)
                continue;
            item.selected = false;
            BaseViewHolder vh = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(i);
            // A bound row has its dot updated in place. A row without a holder is rebound through
            // notifyItemChanged so that it picks up the new flag.
            if (vh != null) {
                vh.getView(R.id.dot).setSelected(false);
            } else {
                mBcAdapter.notifyItemChanged(i);
            }
            break;
        }

        // Tapping the row that is already selected clears it in the loop above and sets it again
        // here, so it stays selected.
        BankCardInfo item = mBcAdapter.getItem(itemPos);
        item.selected = true;
        BaseViewHolder vh = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(itemPos);
        if (vh != null) {
            vh.getView(R.id.dot).setSelected(true);
        } else {
            mBcAdapter.notifyItemChanged(itemPos);
        }

        String bankCard = item.bank_card_no;
        String phone = item.phone;
        // Only non-empty card fields overwrite the inputs, and the cursor is moved to the end of
        // the filled text.
        if (!Strings.isNullOrEmpty(bankCard)) {
            mBankCardInput.setText(item.bank_card_no);
            mBankCardInput.setSelection(item.bank_card_no.length());
        }

        if (!Strings.isNullOrEmpty(phone)) {
            mPhoneInput.setText(item.phone);
            mPhoneInput.setSelection(item.phone.length());
        }
    }


    private void showDelHintDialog() {
        HintDialog hintDialog = new HintDialog();
        // The dialog receives mArgs itself, which also holds the "pos" and "bankID" that
        // onItemClick stored.
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_del_bc));
        hintDialog.setArguments(mArgs);
        hintDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View view, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mChannelInfo != null) {
                        Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
                        mArgs.putSerializable("pay_channel_type", channelType);
                        // The row is captured only on a confirmed delete with a channel present.
                        // Cancelling leaves mDelPos unchanged and sends no request.
                        mDelPos = mArgs.getInt("pos", -1);
                        presenter.delBoundBankCards(mArgs);
                    }
                }
                return true;
            }
        });
        hintDialog.show(getFragmentManager(), null);
    }

    @Override
    public void onDelBoundBankCardSuccessful() {
        // mDelPos holds the row whose delete was confirmed, or -1 if none was.
        int pos = mDelPos;
        // Because the field is cleared before removal, a second success callback removes nothing.
        // Example: confirming row 3 sets mDelPos to 3, and success removes row 3 and resets the
        // field to -1.
        mDelPos = -1;
        if (pos >= 0)
            mBcAdapter.remove(pos);
    }
}
