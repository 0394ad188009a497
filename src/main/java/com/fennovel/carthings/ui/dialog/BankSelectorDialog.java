/*
 * Bottom-anchored wheel picker for choosing a bank, with the result sent to the target fragment.
 * The wheel shows the BankInfo list from the "bankList" argument, or the built-in BANKS names when
 * that list is null or empty. onClick repeats the same test, so a wheel position maps back to the
 * same source. On ok, it sends "bankName", plus "bankInfo" only when the list came from the
 * argument, to the target's onActivityResult with RESULT_OK.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.BankInfo;
import com.fennovel.carthings.util.Intents;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.Arrays;
import java.util.List;

public class BankSelectorDialog extends BaseDialog
        implements
            DialogInterface.OnShowListener,
            View.OnClickListener,
            WheelPicker.OnItemSelectedListener {

    private static final String TAG = "BankSelectorDialog";

    /**
     * Fallback names, used only when no bank list was passed in; the wheel position indexes this
     * array.
     */
    private static final String[] BANKS = {
        "中国银行","中国工商银行","中国建设银行","交通银行","中国农业银行","招商银行",
        "中国民生银行","中国邮政储蓄银行","徽商银行","上海浦东发展银行","平安银行","上海银行",
        "恒丰银行","中信银行","光大银行","华夏银行","浙商银行","广发银行","兴业银行",
        "北京银行","广州银行","东莞银行","广州农村商业银行","天津农商银行","渤海银行",
        "哈尔滨银行结算中心"
    };

    private WheelPicker mBankPicker;

    private Bundle mArgs;
    private List<BankInfo> mBanks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
        mBanks = (List<BankInfo>) Intents.getSerialData( mArgs, "bankList" );
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog
                .Builder( getContext(), R.style.BTTDialog )
                .setView(R.layout.dialog_bank_picker)
                .create();
        dialog.setOnShowListener( this );
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        registerClickEvent( R.id.ok, R.id.cancel );
        mBankPicker = Views.find(getDialog(), R.id.bankPicker);
        mBankPicker.setOnItemSelectedListener( this );
        // The same emptiness test is repeated in onClick, and the two must agree, or a position
        // would be read against the wrong list.
        if(!Preconditions.isNullOrEmpty(mBanks)){
            mBankPicker.setData(mBanks);
        }else{
            mBankPicker.setData( Arrays.asList(BANKS) );
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object o, int i) {
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first. It hands the click to any registered click listener and
        // dismisses unless that listener returns false. The result delivery below runs after it
        // either way.
        super.onClick(v);
        if(v.getId()== R.id.ok){
            Fragment target = getTargetFragment();
            if(target == null){ return; }
            Intent data = new Intent();
            int bankPos = mBankPicker.getCurrentItemPosition();
            BankInfo bankInfo = null;
            String bankName;
            // 与onShow一致：列表为空时选择的是内置银行
            if(!Preconditions.isNullOrEmpty(mBanks)){
                bankInfo = mBanks.get(bankPos);
                bankName = bankInfo.bank_name;
            }else{
                // The modulo keeps the index inside the 26 built-in names; for example, position
                // 27 maps to 1.
                bankName = BANKS[bankPos%BANKS.length];
            }

            data.putExtra("bankName", bankName)
                .putExtra("bankInfo",   bankInfo);
            target.onActivityResult( getTargetRequestCode(), Activity.RESULT_OK, data );
        }
        dismiss();
    }
}
