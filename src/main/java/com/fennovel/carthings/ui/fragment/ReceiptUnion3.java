/*
 * Shows one order's details and collects a phone number, card number, bank, CVN and card validity
 * so that the order can be paid through a union pay channel. The argument bundle mArgs is shared
 * state: dialogs receive it as their arguments, and presenter calls read keys from it such as
 * "pay_channel_type", "pos", "bankID", "bankInfo" and "bankList". On first show the fragment asks
 * the presenter for bound cards, and the card callbacks refill the list. Tapping a card copies its
 * fields into the inputs. Deleting a card goes through a confirmation dialog, then the presenter,
 * then onDelBoundBankCardSuccessful. The bank and validity pickers report back through
 * onActivityResult using request codes.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.fennovel.carthings.data.modle.BankInfo;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.dialog.BankSelectorDialog;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.DateSelectorDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Intents;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import magic.annotation.SingleClick;

public class ReceiptUnion3 extends MerModuleFragment
        implements BaseAdapter.OnItemClickListener {
    /**
     * Used as the log tag when the picked validity date is logged.
     */
    private static final String TAG = ReceiptUnion3.class.getSimpleName();
    /**
     * Methods below add keys to this same bundle, so values written by one step, such as the
     * selected bank or the tapped position, are still there for later presenter calls and dialogs.
     */
    private Bundle mArgs;
    private TextView mAmount;
    private TextView mDate;
    private TextView mOrderNum;
    private TextView mPayType;
    private TextView mBankType;
    private TextView mPhoneInput;
    private TextView mBankCardInput;
    private TextView mCvnInput;
    private TextView mValidity;

    private MerchantsModule.OrderInfo mOrderInfo;
    private MerchantsModule.PayChannel mChannelInfo;

    private BankCardReceiptAdapter mBcAdapter;
    private PatchedRecyclerView mBcList;
    private TextView mMsg;
    /**
     * Set from "pos" only when a delete is confirmed. It stays -1 until then.
     */
    private int mDelPos = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
        // Either value may be null. bindLocal, onFirstShow and placeOrder skip their work in that
        // case.
        mOrderInfo = (MerchantsModule.OrderInfo) mArgs.getSerializable("orderInfo");
        mChannelInfo = (MerchantsModule.PayChannel) mArgs.getSerializable("payChannelInfo");
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_receipt_pay_bc_3, container, false);
    }

    @Override
    public void onInitView(View view) {
        mMsg = Views.find(view, R.id.msg);
        mMsg.setSelected(true);
        mAmount = Views.find(view, R.id.amount);
        mDate = Views.find(view, R.id.date);
        mOrderNum = Views.find(view, R.id.orderNum);
        mPayType = Views.find(view, R.id.payType);
        mBankType = Views.find(view, R.id.bankType);

        //消费信息
        mPhoneInput = Views.find(view, R.id.phoneInput);
        mBankCardInput = Views.find(view, R.id.bankCardInput);
        mCvnInput = Views.find(view, R.id.cvnInput);
        mValidity = Views.find(view, R.id.validity);

        // Both views route to onClick, which dispatches on the view id.
        mBankType.setOnClickListener(this);
        mValidity.setOnClickListener(this);
        View emptyView = Views.find(view, R.id.empty);

        mBcList = Views.find(view, R.id.bcList);
        mBcAdapter = new BankCardReceiptAdapter(getActivity());
        mBcList.setAdapter(mBcAdapter);
        mBcList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mBcList.setEmptyView(emptyView);
        // Taps on a whole row and on its delete button both reach onItemClick, which tells them
        // apart by view id.
        mBcAdapter.clickTargets(R.id.bcItem, R.id.del)
                .listenClickEvent(this);
        Views.find(view, R.id.ok).setOnClickListener(this);
        // Runs after every view above is found, because bindLocal writes into them.
        bindLocal();
    }

    private void bindLocal() {
        MerchantsModule.OrderInfo info = mOrderInfo;
        if (info != null) {
            mAmount.setText(Apps.formatMoney(info.money));
            mDate.setText(info.time);
            mOrderNum.setText(getString(R.string.order_num, info.order_num));
            mPayType.setText(Apps.getPayTypeStr(info.pay_type));
            String msg = info.msg;
            // With no message the banner view is hidden rather than left blank.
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
        // Ids not listed here are left to super.onClick.
        switch (v.getId()) {
            case R.id.validity:
                showDateSelector();
                break;
            case R.id.bankType:
                getBanks();
                break;
            case R.id.ok:
                placeOrder();
                break;
        }
    }

    // 下订单
    private void placeOrder() {

        // Inputs are read before the null check, but nothing is used if order or channel info is
        // missing.
        String phone = mPhoneInput.getText().toString();
        String bankType = mBankType.getText().toString();
        String bankCardNo = mBankCardInput.getText().toString();
        String cvn = mCvnInput.getText().toString();
        String validity = mValidity.getText().toString();
        // Returns without any toast, so the tap appears to do nothing when either argument was
        // absent.
        if (mOrderInfo == null || mChannelInfo == null) return;
        String orderId = mOrderInfo.order_id;
        String money = mOrderInfo.money;

        // 检测
        boolean checkPhone = Apps.isChinaPhoneValid(phone);
        boolean checkBankType = !Strings.isNullOrEmpty(bankType);
        boolean checkBankCardNo = Apps.checkBankCard(bankCardNo);
        boolean checkCVN = !Strings.isNullOrEmpty(cvn);
        boolean checkValidity = !Strings.isNullOrEmpty(validity);
        // Stays -1 when every check passes. Real string resource ids are positive, so the test
        // below separates the two cases. Only the first failing check in the order phone, card
        // number, bank, CVN, validity is reported. For example, a valid phone with a blank card
        // number shows hint_input_bc and nothing else.
        int errMsgResId = -1;
        if (!checkPhone) {
            errMsgResId = R.string.msg_input_error_phone;
        } else if (!checkBankCardNo) {
            errMsgResId = R.string.hint_input_bc;
        } else if (!checkBankType) {
            errMsgResId = R.string.hint_input_bank;
        } else if (!checkCVN) {
            errMsgResId = R.string.hint_input_bc_cvn;
        } else if (!checkValidity) {
            errMsgResId = R.string.hint_select_bc_validity;
        }
        if (errMsgResId > 0) {
            Msgs.shortToast(getContext(), errMsgResId);
        } else {
            // The presenter reads the channel from the bundle, so it is recomputed from the
            // channel id before each request.
            Constants.PayChannelType channelType =
                    Constants.PayChannelType.getChannel(mChannelInfo.id);
            mArgs.putSerializable("pay_channel_type", channelType);
            // Arguments alternate key and value. The bank is not passed here; it is already in
            // mArgs under "bankInfo" from the bank picker or from a tapped card.
            Datas.argsOf(mArgs,
                    "phone", phone,
                    "bankCard", bankCardNo,
                    "orderId", orderId,
                    "bankCardVALIDITY", validity,
                    "bankCardCVN", cvn,
                    "amount", money);
            presenter.placeOrder4Union(mArgs);
        }
    }

    @Override
    protected void onFirstShow() {
        // Only fetches cards when channel info exists. Otherwise the list stays empty.
        MerchantsModule.PayChannel channelInfo = mChannelInfo;
        if (channelInfo != null) {
            Constants.PayChannelType channelType =
                    Constants.PayChannelType.getChannel(channelInfo.id);
            mArgs.putSerializable("pay_channel_type", channelType);
            presenter.getBoundBankCards(mArgs);
        }
    }

    @Override
    public void onBoundBankCards2Available(MerchantsModule.BankCardInfoDetail merchantsDetail) {
        // Both card callbacks replace the list contents. This one takes the openedList of the
        // detail object.
        mBcAdapter.invalidate(merchantsDetail.openedList);
    }

    @Override
    public void onBoundBankCardsAvailable(List<BankCardInfo> cardsInfo) {
        mBcAdapter.invalidate(cardsInfo);
    }

    // 银联通道支付
    @Override
    public void onUnionOrderSuccessful(MerchantsModule.OrderInfo orderInfo) {
        // A null order leaves the screen open with no message.
        if (orderInfo != null) {
            Msgs.shortToast(getActivity(), "支付成功");
            getActivity().finish();
        }
    }

    /**
     * mChannelInfo must be non-null here because its id is read. Title and page resource go into
     * mArgs, and the whole bundle is passed to WebOnlyActivity as extras.
     */
    private void jump2WebOnly(@NonNull String webRes, String activityTitle) {
        Intent intent = new Intent(getActivity(), WebOnlyActivity.class);
        mArgs.putString("activityTitle", activityTitle);
        if (Constants.PayChannelType.getChannel(mChannelInfo.id) == Constants.PayChannelType.MS) {
            mArgs.putString("webRes", webRes);
        } else {
            mArgs.putString("webRes", webRes);
        }
        intent.putExtras(mArgs);
        startActivity(intent);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // A negative position means the tapped view is no longer bound to an adapter row, and the
        // tap is ignored.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        BankCardInfo info = mBcAdapter.getItem(pos);
        // The position and card id are stored in the shared argument bundle. The delete dialog
        // and the presenter call read them from there.
        mArgs.putInt("pos", pos);
        mArgs.putString("bankID", info.id);
        switch (view.getId()) {
            case R.id.bcItem:
                handleBcSelectAction(pos);
                break;
            case R.id.del:
                showDelHintDialog();
                break;
        }
    }


    /**
     * Keeps at most one card selected. The loop clears the first selected card it finds, then
     * marks the tapped one. Tapping the already selected card clears it and sets it again. Visible
     * rows get their dot updated directly. Off-screen rows are marked changed so they redraw when
     * bound.
     */
    private void handleBcSelectAction(int pos) {
        int n = mBcAdapter.getItemCount();
        for (int i = 0; i < n; i++) {
            BankCardInfo info = mBcAdapter.getItem(i);
            if (!info.selected) continue;
            info.selected = false;
            BaseViewHolder holder = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.getView(R.id.dot).setSelected(false);
            } else {
                mBcAdapter.notifyItemChanged(i);
            }
            // Stopping at the first match relies on this method being the only place that sets
            // selected, so there is never a second one.
            break;
        }

        BankCardInfo item = mBcAdapter.getItem(pos);
        item.selected = true;
        BaseViewHolder holder = (BaseViewHolder) mBcList.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
            holder.getView(R.id.dot).setSelected(true);
        } else {
            mBcAdapter.notifyItemChanged(pos);
        }

        String bankCardNo = item.bank_card_no;
        String bankPhoneNo = item.phone;
        String bankName = item.bank_name;
        String cvn = item.cvn;
        String year = item.valid_year;
        String month = item.valid_month;

        // Only non-empty card fields overwrite an input. Empty ones leave what the user typed.
        // These inputs are cast to EditText so the cursor can be moved to the end of the new text.
        if (!Strings.isNullOrEmpty(bankCardNo)) {
            mBankCardInput.setText(bankCardNo);
            ((EditText) mBankCardInput).setSelection(bankCardNo.length());
        }
        if (!Strings.isNullOrEmpty(bankPhoneNo)) {
            mPhoneInput.setText(bankPhoneNo);
            ((EditText) mPhoneInput).setSelection(bankPhoneNo.length());
        }
        if (!Strings.isNullOrEmpty(bankName)) {
            mBankType.setText(bankName);
            BankInfo bankInfo = new BankInfo(); // the order reads the bank from "bankInfo", as after a pick
            bankInfo.bank_num = item.bankNum;
            bankInfo.bank_name = bankName;
            mArgs.putSerializable("bankInfo", bankInfo);
        }
        if (!Strings.isNullOrEmpty(cvn)) {
            mCvnInput.setText(cvn);
            ((EditText) mCvnInput).setSelection(cvn.length());
        }
        // The validity is shown only when both year and month exist, in the same date_format_y_m
        // format the date picker uses.
        if (!Strings.isNullOrEmpty(year) && !Strings.isNullOrEmpty(month)) {
            mValidity.setText(getString(R.string.date_format_y_m, year, month));
        }

    }

    private void showDelHintDialog() {
        HintDialog dialog = new HintDialog();
        // The message goes into the shared bundle, so the dialog receives every key in mArgs as
        // its arguments.
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_del_bc));
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View view, int btnId) {
                if (btnId == DialogInterface.BUTTON_POSITIVE && mChannelInfo != null) {
                    Constants.PayChannelType channelType =
                            Constants.PayChannelType.getChannel(mChannelInfo.id);
                    mArgs.putSerializable("pay_channel_type", channelType);
                    // Copies the position stored by onItemClick so the success callback knows
                    // which row to remove.
                    mDelPos = mArgs.getInt("pos", -1);
                    presenter.delBoundBankCards(mArgs);
                }
                return true;
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onDelBoundBankCardSuccessful() {
        // -1 means no delete was confirmed, and then nothing is removed. Otherwise the row whose
        // delete was confirmed is removed.
        int pos = mDelPos;
        if (pos >= 0) {
            mBcAdapter.remove(pos);
        }
    }

    private void getBanks() {
        // The bank list is cached in mArgs. The first tap fetches it, onBankListAvailable stores
        // it and opens the picker, and later taps reuse the cached list.
        ArrayList<BankInfo> data = Intents.getSerialData(mArgs, "bankList");
        if (Preconditions.isNullOrEmpty(data)) {
            presenter.getBankList(mArgs);
        } else {
            showBankSelector();
        }
    }

    @Override
    public void onBankListAvailable(ArrayList<BankInfo> data) {
        // Cached under the key that getBanks checks, so the list is only fetched again when it is
        // missing or empty.
        mArgs.putSerializable("bankList", data);
        showBankSelector();
    }

    @SingleClick
    private void showBankSelector() {
        DialogFragment dialog = new BankSelectorDialog();
        dialog.setArguments(mArgs);
        // Request code RC_BANK_INFO must match the bank branch in onActivityResult.
        dialog.setTargetFragment(this, Constants.RC_BANK_INFO);
        dialog.show(getFragmentManager(), null);
    }

    // ---------------------------------------------------------------------------------------------
    // --     ---     银行卡有效期选择
    // ---------------------------------------------------------------------------------------------

    @SingleClick
    private void showDateSelector() {
        DateSelectorDialog dialog = new DateSelectorDialog();
        // Request code RC_DATE must match the validity branch in onActivityResult.
        dialog.setTargetFragment(this, Constants.RC_DATE);
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == Constants.RC_BANK_INFO) {
            BankInfo bankInfo = Intents.getSerialData(data, "bankInfo");
            // Stored under the same key a tapped card writes, so placeOrder's presenter call reads
            // whichever bank was chosen last.
            mArgs.putSerializable("bankInfo", bankInfo);
            updateBankNameUi(bankInfo.bank_name);
            return;
        }

        if (requestCode == Constants.RC_DATE) {
            // The date picker returns a Calendar in the "date" extra.
            Calendar calendar = (Calendar) data.getSerializableExtra("date");
            updateValidityDateUi(calendar);
            // Calendar.MONTH is zero-based, so the logged month is one less than the month shown
            // on screen.
            Logger.e(TAG, "year >>> " + calendar.get(Calendar.YEAR)
                    + ",month >>> " + calendar.get(Calendar.MONTH));
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateBankNameUi(String bankName) {
        mBankType.setText(bankName);
    }

    private void updateValidityDateUi(Calendar c) {
        // Converts the zero-based month and pads it to two digits. For example, MONTH 8 gives m 9
        // and "09", while MONTH 10 gives "11" with no padding.
        int m = (c.get(Calendar.MONTH) + 1);
        String month = "" + m;
        if (m < 10) {
            month = "0" + month;
        }
        // The year is passed as a string, matching the string year and month that
        // handleBcSelectAction passes to the same format.
        String date = getString(R.string.date_format_y_m, c.get(Calendar.YEAR) + "", month);
        mValidity.setText(date);
    }
}
