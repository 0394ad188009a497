/*
 * Collects a bank card number for a bank-card payment and lets the user pick or delete previously
 * bound cards. onCreate reads the order and pay channel from the arguments, and onInitView shows
 * the order and sets up the card list. Bound cards are reloaded on every resume. Selecting a card
 * copies its number into the input. OK sends the card either as a direct union order or as an
 * account-status check, depending on the channel type. A successful union order opens the payment
 * page and closes this screen. Deletion is confirmed in a dialog and the row is removed on
 * success.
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

public class ReceiptUnion2 extends MerModuleFragment implements BaseAdapter.OnItemClickListener {

    private static final String TAG = ReceiptUnion2.class.getSimpleName();

    /**
     * mArgs is the one bundle reused for presenter requests, the delete dialog's arguments and the
     * web page's extras, so a value written for one of them is seen by the others.
     */
    private Bundle mArgs;
    private MerchantsModule.PayChannel mChannelInfo;
    private MerchantsModule.OrderInfo mOrderInfo;

    private TextView mMsg;
    private TextView mOrderNum;
    private TextView mAmount;
    private TextView mDate;
    private TextView mPayType;
    private EditText mBankCardInput;
    private PatchedRecyclerView mBcList;
    private BankCardReceiptAdapter mBcAdapter;
    /**
     * Row of the card whose delete was confirmed; it is set in the dialog's positive-button
     * handler and read in onDelBoundBankCardSuccessful.
     */
    private int mDelPos = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
        mOrderInfo = (MerchantsModule.OrderInfo) mArgs.getSerializable("orderInfo");
        mChannelInfo = (MerchantsModule.PayChannel) mArgs.getSerializable("payChannelInfo");
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_receipt_pay_bc, container, false);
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
        mBankCardInput = Views.find(root, R.id.bankCardInput);

        View emptyFrame = Views.find(root, R.id.empty);
        mBcList = Views.find(root, R.id.bcList);
        mBcAdapter = new BankCardReceiptAdapter(getActivity());
        mBcList.setAdapter(mBcAdapter);
        mBcList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mBcList.setEmptyView(emptyFrame);
        // Clicks on a row body or its delete button both go to onItemClick, which tells them apart
        // by view id.
        mBcAdapter.clickTargets(R.id.bcItem, R.id.del)
                .listenClickEvent(this);

        Views.find(root, R.id.ok).setOnClickListener(this);

        // bindLocal uses the views found above, so it runs last.
        bindLocal();
    }

    private void bindLocal() {
        // Without order info, the labels keep their layout defaults, and a null or empty message
        // hides the banner.
        if (mOrderInfo != null) {
            mAmount.setText(Apps.formatMoney(mOrderInfo.money));
            mDate.setText(mOrderInfo.time);
            mOrderNum.setText(getString(R.string.order_num, mOrderInfo.order_num));
            mPayType.setText(Apps.getPayTypeStr(mOrderInfo.pay_type));

            String msg = mOrderInfo.msg;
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
            checkCardState();
        }
    }

    private String getBankCard() {
        return mBankCardInput.getText().toString();
    }

    private void checkCardState() {
        // Both the channel and the order are required; without either one, tapping OK does
        // nothing.
        if (mChannelInfo == null || mOrderInfo == null) {
            return;
        }

        Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
        Logger.w(TAG, "channelType >>> " + channelType.name());
        String bankCard = getBankCard();
        // An empty card number shows a hint and sends nothing.
        if (Strings.isNullOrEmpty(bankCard)) {
            Msgs.shortToast(getContext(), R.string.hint_input_bc);
            return;
        }

        String bankCardNo = mBankCardInput.getText().toString();
        String orderId = mOrderInfo.order_id;
        String amount = mOrderInfo.money;
        // The card number, amount and order id go into mArgs before the channel type picks the
        // request. MS places the union order directly, RH first asks for the card's account
        // status, and any other type sends no request.
        Datas.argsOf(mArgs, "bankCard", bankCard, "amount", amount, "bankCard", bankCardNo, "orderId", orderId);
        if (channelType == Constants.PayChannelType.MS) {
            presenter.placeOrder4Union(mArgs);
        } else if (channelType == Constants.PayChannelType.RH) {
            presenter.checkBankCardAccountStatus(mArgs);
        }

    }

    private void getBoundBankCards() {
        // Without a pay channel no request is made, and the list keeps whatever it showed before.
        if (mChannelInfo != null) {
            Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
            mArgs.putSerializable("pay_channel_type", channelType);
            presenter.getBoundBankCards(mArgs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the user comes back to this
        // screen, not only when it is first shown.
        getBoundBankCards();
    }

    private void jump2WebOnly(@NonNull MerchantsModule.OrderInfo info, String title) {
        Intent i = new Intent(getActivity(), WebOnlyActivity.class);
        mArgs.putString("activityTitle", title);
        mArgs.putString("webRes", info.payUrl);
        // Along with the title and URL, all of mArgs goes into the intent extras, including the
        // order, the channel and the entered card.
        i.putExtras(mArgs);
        startActivity(i);
    }

    @Override
    public void onUnionOrderSuccessful(MerchantsModule.OrderInfo data) {
        // A null result is ignored, and otherwise the activity is finished so that going back
        // skips this form.
        if (data != null) {
            jump2WebOnly(data, getString(R.string.title_union_pay));
            getActivity().finish();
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
    public void onItemClick(RecyclerView parent, View view) {
        // "pos" and "bankID" are stored before branching, because the delete confirmation and the
        // delete request read them from mArgs.
        int itemPos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // A negative position means the tapped row has no adapter position, so the tap is ignored.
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
        // provided at most one was selected before. Example: row 1 selected, row 4 tapped gives
        // row 1 cleared here, then row 4 set below.
        for (int i = 0; i < itemCount; i++) {
            BankCardInfo item = mBcAdapter.getItem(i);
            if (!item.selected)
                continue;
            item.selected = false;
            BaseViewHolder vh = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(i);
            // A bound row has its dot updated in place; a row without a holder is rebound through
            // notifyItemChanged.
            if (vh != null) {
                vh.getView(R.id.dot).setSelected(false);
            } else {
                mBcAdapter.notifyItemChanged(i);
            }
            break;
        }

        // Tapping the already selected row clears it in the loop and sets it again here, so it
        // stays selected.
        BankCardInfo item = mBcAdapter.getItem(itemPos);
        item.selected = true;
        BaseViewHolder vh = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(itemPos);
        if (vh != null) {
            vh.getView(R.id.dot).setSelected(true);
        } else {
            mBcAdapter.notifyItemChanged(itemPos);
        }

        String bankCard = item.bank_card_no;
        // Only a non-empty card number overwrites the input, and the cursor is placed after the
        // last digit.
        if (!Strings.isNullOrEmpty(bankCard)) {
            mBankCardInput.setText(item.bank_card_no);
            mBankCardInput.setSelection(item.bank_card_no.length());
        }
    }

    private void showDelHintDialog() {
        HintDialog hintDialog = new HintDialog();
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_del_bc));
        // The dialog receives mArgs itself, which also holds the "pos" and "bankID" that
        // onItemClick stored.
        hintDialog.setArguments(mArgs);
        hintDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View view, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (mChannelInfo != null) {
                        Constants.PayChannelType channelType = Constants.PayChannelType.getChannel(mChannelInfo.id);
                        mArgs.putSerializable("pay_channel_type", channelType);
                        // The row is captured only on a confirmed delete with a channel present;
                        // cancelling leaves mDelPos unchanged and sends no request.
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
        // Removes the row whose delete was confirmed. -1 means no delete was confirmed, so nothing
        // is removed.
        int pos = mDelPos;
        if (pos >= 0)
            mBcAdapter.remove(pos);
    }
}
