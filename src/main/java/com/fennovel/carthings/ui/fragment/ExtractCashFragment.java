/*
 * Lets the user withdraw balance to a bank card or an Alipay account. onFirstShow asks the
 * presenter for accounts, bind fills the two account panels and preselects a method, and
 * onActivityResult updates the panels when the card picker or Alipay setup returns. The chosen
 * card is kept as a BankCardInfo tag on mBcHolder, and the two CheckedTextViews hold the method.
 * Tapping extractCash goes through LoginAspect, whose closure calls doExtractCash; that method
 * validates method, card and amount and sends them in mArgs to requestExtractCash. On success it
 * toasts the server message, posts a balance refresh and finishes the activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;
import com.fennovel.carthings.ui.activity.CertModuleActivity;
import com.fennovel.carthings.ui.widget.SimpleTextWatcher;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.regex.Pattern;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExtractCashFragment extends AccountModuleFragment {

    private View mBcHolder;
    private View mBcEmptyHolder;
    private View mAlipayHolder;
    private View mAlipayEmptyHolder;

    private ImageView mBcImg;
    private ImageView mBcEmptyImg;
    private ImageView mAlipayImg;
    private ImageView mAlipayEmptyImg;

    private TextView mName;
    private TextView mAccount;
    private TextView name_alipay;
    private TextView mNumber;

    private TextView mHint;
    private TextView mBalance;
    private EditText mAmount;
    /**
     * Together with alipay_mark this holds the withdrawal method: checking one in onClick clears
     * the other, and doExtractCash maps bank card to "1" and Alipay to "2".
     */
    private CheckedTextView bc_mark;
    private CheckedTextView alipay_mark;

    /**
     * Arguments from ensureArgs: read for "balance" in onInitView, then reused as the request
     * bundle for getAccounts and requestExtractCash.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the withdraw menu does not appear.
        setHasOptionsMenu(true);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_account_extract_cash, parent, false);
    }

    @Override
    public void onInitView(View v) {
        mBcHolder = Views.find(v, R.id.bankCardHolder);
        mBcEmptyHolder = Views.find(v, R.id.bankCardEmptyHolder);

        mAlipayHolder = Views.find(v, R.id.alipayHolder);
        mAlipayEmptyHolder = Views.find(v, R.id.alipayEmptyHolder);

        mBcImg = Views.find(v, R.id.logo);
        mBcEmptyImg = Views.find(v, R.id.bc_img);

        mAlipayImg = Views.find(v, R.id.logo_alipay);
        mAlipayEmptyImg = Views.find(v, R.id.alipay_img);

        mName = Views.find(v, R.id.name);
        mAccount = Views.find(v, R.id.account);
        name_alipay = Views.find(v, R.id.name_alipay);
        mNumber = Views.find(v, R.id.number);

        mHint = Views.find(v, R.id.hint);
        bc_mark=Views.find(v,R.id.bc_mark);
        alipay_mark=Views.find(v,R.id.alipay_mark);

        mBcHolder.setOnClickListener(this);
        mBcEmptyHolder.setOnClickListener(this);
        mAlipayHolder.setOnClickListener(this);
        mAlipayEmptyHolder.setOnClickListener(this);
        bc_mark.setOnClickListener(this);
        alipay_mark.setOnClickListener(this);



        // 提现金额
        mBalance = Views.find(v, R.id.income);
        mAmount = Views.find(v, R.id.amount);


        Views.find(v, R.id.extractCash).setOnClickListener(this);

        mBcHolder.setOnClickListener(this);
        // When text of two or more characters stops matching AMOUNT_PTN, the last character is
        // trimmed, so "123456" becomes "12345" and "12.345" becomes "12.34". Single characters are
        // not checked, and the delete fires this watcher again on the shorter text.
        mAmount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2 && !AMOUNT_PTN.matcher(s).matches()) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
        // Fills the crash_available format string with the balance passed in the "balance"
        // argument.
        String s = getString(R.string.crash_available, mArgs.getString("balance"));
        mBalance.setText(s);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bankCardHolder:
                selectBankCard();
                break;
            case R.id.bankCardEmptyHolder:
                jumpRequireLogin(CertModuleActivity.CertMainActivity.class);
                break;
            case R.id.alipayEmptyHolder:
                // Request code 13 makes onActivityResult reload the accounts once Alipay setup
                // returns OK.
                startActivityForResult(new Intent(getActivity(), AccountModuleActivity.AlipayAccountSetupActivity.class), 13);
                break;
            case R.id.extractCash:
                extractCash();
                break;
            case R.id.bc_mark:  //银行卡
                bc_mark.setChecked(true);
                alipay_mark.setChecked(false);
                break;
            case R.id.alipay_mark:  //支付宝
                alipay_mark.setChecked(true);
                bc_mark.setChecked(false);
                break;
        }
    }

    /**
     * Opens the card list with request code 9; onActivityResult then binds the card returned in
     * the "bankInfo" extra.
     */
    private void selectBankCard() {
        Intent intent = new Intent(getActivity(), AccountModuleActivity.BankCardsExtractActivity.class);
        startActivityForResult(intent, 9);
    }

    // Runs the withdrawal through the login aspect
    @RequireLogin
    private void extractCash() {
        try {
            // Builds the join point for this call from the static part made in initJoinPoints,
            // then packs fragment and join point into the closure; doExtractCash runs only if
            // loginAdvice proceeds with it.
            JoinPoint jp = Factory.makeJP(extractCashJoinPoint, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, jp};
            aspect.loginAdvice(new ExtractCashClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reached through ExtractCashClosure.run. The checks run in order: with no method checked it
     * shows hint_select_extract_way; in bank card mode with no tagged card it shows
     * hint_invalid_bank_card; with an empty amount it shows hint_input_amount. Each failure ends
     * in one toast. For example, with Alipay checked, no card tag and amount "50", it sends amount
     * "50", bankID "" and deposit_type "2".
     */
    static final void doExtractCash(ExtractCashFragment f, JoinPoint jp) {
        BankCardInfo info = (BankCardInfo) f.mBcHolder.getTag();
        String amount = f.mAmount.getText().toString();
        String deposit_type =null;
        if (f.bc_mark.isChecked()){       //银行卡提现
            deposit_type="1";
        }else if (f.alipay_mark.isChecked()){  //支付宝提现
            deposit_type="2";
        }

        boolean hasBc = info != null;
        boolean hasAmount = !Strings.isNullOrEmpty(amount);
        String bankId = hasBc ? info.id : "";
        int err;
        if (Strings.isNullOrEmpty(deposit_type)){               //选择提现方式
            err=R.string.hint_select_extract_way;
        }
        else if (!hasBc&&f.bc_mark.isChecked()) {      //银行卡
            err = R.string.hint_invalid_bank_card;
        } else {
            if (hasAmount) {
                // argsOf is given mArgs with the three pairs, and the same bundle goes to the
                // presenter; the early return skips the error toast.
                Datas.argsOf(f.mArgs, "amount", amount, "bankID", bankId,"deposit_type", deposit_type);
                f.presenter.requestExtractCash(f.mArgs);
                return;
            } else {
                err = R.string.hint_input_amount;
            }
        }
        Msgs.shortToast(f.getContext(), err);
    }

    @Override
    public void onExtractCashSuccessful(AppEcho<AccountModule.ExtractCashResult> result) {
        // Uses the application context because finish() ends the activity right after; the balance
        // refresh event is posted before closing.
        Msgs.shortToast(App.get(), result.msg());
        EventBusManager.postRefreshBalanceEvent();
        getActivity().finish();
    }

    @Override
    protected void onFirstShow() {
        // Loads withdrawal accounts the first time the fragment is shown; the reply arrives in
        // onAccountsAvailable, which calls bind.
        presenter.getAccounts(mArgs);
    }

    /**
     * Null info changes nothing, and an empty list leaves only the tips set, one tip per line. For
     * each account, a present account fills its panel and a missing one shows the empty panel with
     * the account image. A bank card always checks its mark and clears Alipay, while Alipay is
     * checked only if the card mark is not. So with both accounts present the card wins, whatever
     * their order in the list.
     */
    private void bind(AccountModule.WithdrawInfo info) {
        if (info == null) return;
        if (!Preconditions.isNullOrEmpty(info.tips)) {
            StringBuilder sb = new StringBuilder();
            for (String s : info.tips) {
                sb.append(s).append("\n");
            }
            mHint.setText(sb.toString());
        }


        if (Preconditions.isNullOrEmpty(info.list)) return;

        for (AccountModule.Account account : info.list) {
            if (account.type == AccountModule.Account.BC) {    //银行卡
                if (account.hasAccount()) {
                    mBcHolder.setVisibility(View.VISIBLE);
                    mBcEmptyHolder.setVisibility(View.GONE);
                    Glides.loadFormUrl(account.img, mBcImg);
                    mName.setText(account.name);
                    mNumber.setText(account.deposit_no);
                    bc_mark.setChecked(true);
                    alipay_mark.setChecked(false);

                    // A BankCardInfo carrying only bank_id is enough for doExtractCash to treat
                    // the card as present and send that id.
                    BankCardInfo info1 = new BankCardInfo();
                    info1.id = account.bank_id;
                    mBcHolder.setTag(info1);
                } else {
                    mBcEmptyHolder.setVisibility(View.VISIBLE);
                    mBcHolder.setVisibility(View.GONE);
                    Glides.loadFormUrl(account.img, mBcEmptyImg);

                }
            } else if (account.type == AccountModule.Account.ALIPAY) {    //支付宝
                if (account.hasAccount()) {
                    mAlipayHolder.setVisibility(View.VISIBLE);
                    mAlipayEmptyHolder.setVisibility(View.GONE);
                    Glides.loadFormUrl(account.img, mAlipayImg);
                    name_alipay.setText(account.name);
                    mAccount.setText(account.deposit_no);
                    if (!bc_mark.isChecked()){    //如果没提现过银行卡以支付宝为主

                        alipay_mark.setChecked(true);
                    }

                } else {
                    mAlipayEmptyHolder.setVisibility(View.VISIBLE);
                    mAlipayHolder.setVisibility(View.GONE);
                    Glides.loadFormUrl(account.img, mAlipayEmptyImg);
                }
            }
        }
    }

    @Override
    public void onAccountsAvailable(AccountModule.WithdrawInfo result) {
        bind(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 9:
                if (data == null) return;
                bindBc((BankCardInfo) data.getSerializableExtra("bankInfo"));
                break;
            case 13:
                presenter.getAccounts(mArgs);
                break;
        }
    }

    /**
     * Replaces the tagged card and its shown logo, number and name with the picked one; the method
     * marks are left as they were.
     */
    private void bindBc(BankCardInfo info) {
        if (info == null) return;

        mBcHolder.setTag(info);
        Glides.loadFormUrl(info.bank_img, mBcImg);

        mNumber.setText(info.bank_card_no);
        mName.setText(info.bank_name);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.withdraw, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_withdraw:
                jumpRequireLogin(AccountModuleActivity.WithdrawListActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Throws the given Throwable as is. In throw rethrow(t), T is inferred as RuntimeException, so
     * the unchecked cast lets a checked exception pass without being declared or wrapped. The
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Accepts up to five integer digits with no leading zero, optionally followed by a point and
     * up to two decimals, or a bare 0. For example, "99999", "12.5", "0.05" and ".5" match, while
     * "01" and "123456" do not.
     */
    private static final Pattern AMOUNT_PTN = Pattern.compile("^([1-9]\\d{0,4})|(([1-9]\\d{0,4}\\.|0?\\.)(0[1-9]?|\\d{1,2})?)|0$");

    /**
     * Set by initJoinPoints in the static initializer, so it exists before any instance can call
     * extractCash.
     */
    private static JoinPoint.StaticPart extractCashJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ExtractCashFragment.java", ExtractCashFragment.class);
        extractCashJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "extractCash", "com.fennovel.carthings.ui.fragment.ExtractCashFragment", "", "", "", "void"), 157 );
    }

}
