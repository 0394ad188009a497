/*
 * Drives the password reset screen. The code button requests a verification code for the entered
 * phone. The confirm button checks the phone, the new password and the code before sending them to
 * presenter.resetPwd. Both requests go through the shared mArgs bundle. A successful code send
 * locks the code button for a 60-second countdown; the reset result is shown as a toast and, on
 * success, MainActivity is opened with CLEAR_TOP.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * 重置密码Fragment<br>
 */
public class ResetPwdFragment extends UserModuleFragment {
    /**
     * Read when the instance is built, so App.get() must be ready; it is formatted with the
     * seconds left.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);
    /**
     * Reused for both the code request and the reset request.
     */
    private Bundle mArgs;
    private TextView mVCodeAction;
    private EditText mAccount;
    private EditText mPwd;
    private EditText mVCode;
    private Disposable mUiTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAssociateActivity().setBackNaviAction(R.drawable.ic_close_black);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_reset_pwd, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        mAccount = Views.find(rootView, R.id.account);
        mPwd = Views.find(rootView, R.id.pwd);
        mVCode = Views.find(rootView, R.id.vCode);
        mVCodeAction = Views.find(rootView, R.id.getVCode);
        mVCodeAction.setOnClickListener(this);
        Views.find(rootView, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.getVCode: {
                requestVCode();
                break;
            }
            case R.id.ok: {
                resetPwd();
                break;
            }
        }
    }

    /**
     * Ticks 0 to 59 are mapped to 59 down to 0, one per second starting immediately, and the
     * button is reset on completion.
     */
    private void lockCodeUi() {
        mVCodeAction.setEnabled(false);
        mUiTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60).map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return 59-aLong.intValue();
                    }
                }).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mVCodeAction.setText(String.format(COUNTDOWN,integer));
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetCodeUi();
                    }

                    @Override
                    public void onComplete() {
                        resetCodeUi();
                    }
                });
        addUiTask(mUiTask);
    }

    private void resetCodeUi() {
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    /**
     * These getters read the field's current text on every call, so resetPwd reads each one once
     * into a local and validates and sends that same value.
     */
    private String getAccount() {
        return mAccount.getText().toString();
    }

    private String getNewPwd() {
        return mPwd.getText().toString();
    }

    private String getVCode() {
        return mVCode.getText().toString();
    }

    private void requestVCode() {
        if (!mVCodeAction.isEnabled()) {
            Msgs.shortToast(getContext(),R.string.msg_hint_send_vCode_wait);
            return;
        }
        String phone = getAccount();
        if (!Apps.isChinaPhoneValid(phone)) {
            Msgs.shortToast(getContext(),R.string.msg_input_error_phone);
            return;
        }
        // Type "2" here, where the sign-up screens send "1".
        Datas.argsOf(mArgs,"mobile",phone,"type","2");
        presenter.getQBVCode(mArgs);
        Sys.hideSoftInput(getActivity().getCurrentFocus());
    }

    private void resetPwd(){
        // Starts true and is overwritten by each check that is reached. The chain stops at the
        // first failure in the order phone, password, code, so only one toast is shown.
        boolean checkResult = true;
        String account = getAccount();
        String newPwd = getNewPwd();
        String vCode = getVCode();
        if (!(checkResult = Apps.isChinaPhoneValid(account))){
            Msgs.shortToast(getContext(),R.string.msg_input_error_phone);
        } else if (!(checkResult = Apps.isPasswordValid(newPwd))){
            Msgs.shortToast(getContext(),R.string.msg_input_error_pwd);
        } else if (!(checkResult = Apps.isVerificationCodeValid(vCode))){
            Msgs.shortToast(getContext(),R.string.msg_input_error_vCode);
        }
        if (!checkResult) return;

        Datas.argsOf(mArgs,"mobile",account,"passwd",newPwd,"mobile_code",vCode);
        presenter.resetPwd(mArgs);
        Sys.hideSoftInput(getActivity().getCurrentFocus());
    }

    @Override
    public void onSendVCodeResult(boolean succeed) {
        if (succeed) {
            Msgs.shortToast(getContext(), R.string.msg_hint_vCode_send_successful);
            lockCodeUi();
        } else resetCodeUi();
    }

    @Override
    public void onRestPwdResult(boolean succeed, String msg) {
        // The message passed in is shown on success and failure alike, using the context from
        // App.get() rather than getContext().
        Msgs.shortToast(App.get(),msg);
        if (succeed){
            Intent intent = new Intent(getContext(), MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
