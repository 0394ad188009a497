/*
 * Drives the phone sign-up screen. onInitView binds the fields and makes the tail of the protocol
 * text a link to a web page, and onClick routes the code button to getVCode and the register
 * button to register. Both send their input to the presenter through the shared mArgs bundle. A
 * successful code send answers in onSendVCodeResult, which starts a 60-second countdown that keeps
 * the code button disabled. A successful registration answers in onRegisterSuccessful, which logs
 * in with the same bundle, and onLoginSuccessful then registers push, posts a log-in event and
 * opens MainActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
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
 * 用户注册Fragment
 */
public class RegisterFragment extends UserModuleFragment {
    private static final String TAG = "RegisterFragment";
    /**
     * Resolved when each instance is constructed, so App.get() must already be available; it is
     * used as a format string filled with the seconds left.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);
    /**
     * A single bundle from ensureArgs that every request and the web jump reuse, so keys written
     * by one step remain for the next; onRegisterSuccessful depends on this.
     */
    private Bundle mArgs;
    private TextView mVCodeAction;
    private EditText mAccount;
    private EditText mPwd;
    private EditText mVCode;
    private EditText mInviterPhone;
    /**
     * The running countdown subscription; it is registered with addUiTask and handed to stopUiTask
     * when the countdown ends or a send fails.
     */
    private Disposable mUiTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_register, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        mAccount = Views.find(rootView, R.id.account);
        mPwd = Views.find(rootView, R.id.pwd);
        mVCode = Views.find(rootView, R.id.vCode);
        mInviterPhone = Views.find(rootView, R.id.inviterPhone);
        mVCodeAction = Views.find(rootView, R.id.getVCode);
        mVCodeAction.setOnClickListener(this);
        Views.find(rootView, R.id.register).setOnClickListener(this);
        TextView protocol = Views.find(rootView, R.id.protocol);
        String content = getString(R.string.protocol_register);
        SpannableString ss = new SpannableString(content);
        // Only characters from index 7 to the end are clickable, so the protocol string must be at
        // least 7 characters long or setSpan throws.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jump2WebOnly("http://portal.example//car/subpage/index/car_rules.html?type=article_agreement", R.string.protocol);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the clickable part in the link color but without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Writes the title and url into mArgs and passes the whole bundle as extras, so any request
     * keys already in mArgs also reach WebOnlyActivity.
     */
    private void jump2WebOnly(@NonNull String url, @StringRes int title) {
        Intent jumpToWeb = new Intent(getActivity(), WebOnlyActivity.class);
        mArgs.putString("activityTitle", getString(title));
        mArgs.putString("webRes", url);
        jumpToWeb.putExtras(mArgs);
        startActivity(jumpToWeb);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons get only the base handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.getVCode: {
                getVCode();
                break;
            }
            case R.id.register: {
                register();
                break;
            }
        }
    }

    /**
     * interval(0, 1s) emits 0, 1, 2... starting at once; take(60) keeps ticks 0 to 59 and the map
     * turns them into 59 down to 0, so the label reads 59 first and 0 about 59 seconds later,
     * after which onComplete re-enables the button.
     */
    private void lockCodeUi() {
        mVCodeAction.setEnabled(false);
        mUiTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60).map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return 59 - aLong.intValue();
                    }
                }).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mVCodeAction.setText(String.format(COUNTDOWN, integer));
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

    /**
     * Also runs after a failed send, to return the button to its idle label and enabled state.
     */
    private void resetCodeUi() {
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private void getVCode() {
        // A disabled button means a countdown is running, so a second request is refused.
        if (!mVCodeAction.isEnabled()) {
            Msgs.shortToast(getContext(), R.string.msg_hint_send_vCode_wait);
            return;
        }
        String phone = mAccount.getText().toString();
        if (!Apps.isChinaPhoneValid(phone)) {
            Msgs.shortToast(getContext(), R.string.msg_input_error_phone);
            return;
        }
        // Type "1" is what the sign-up screens send; ResetPwdFragment sends "2" for the same call.
        Datas.argsOf(mArgs, "mobile", phone, "type", "1");
        presenter.getQBVCode(mArgs);
        Sys.hideSoftInput(getActivity().getCurrentFocus());
    }

    private void register() {
        String account = mAccount.getText().toString();
        String pwd = mPwd.getText().toString();
        String vCode = mVCode.getText().toString();
        String inviterPhone = mInviterPhone.getText().toString();
        boolean checkAccount = Apps.isChinaPhoneValid(account);
        boolean checkPwd = Apps.isPasswordValid(pwd);
        // The code is only checked for being non-empty here.
        boolean checkVCode = !TextUtils.isEmpty(vCode);
        // The inviter's phone is mandatory: an empty or invalid one blocks registration.
        boolean checkInviter = Apps.isChinaPhoneValid(inviterPhone);
        if (checkAccount && checkPwd && checkVCode && checkInviter) {
            Datas.argsOf(mArgs, "mobile", account, "mobile_code", vCode,
                    "passwd", pwd, "t_mobile", inviterPhone,
                    "type", "1");
            presenter.register(mArgs);
            Sys.hideSoftInput(getActivity().getCurrentFocus());
        } else {
            int msg;
            // Only one message is shown, picked in the order phone, code, password, inviter, which
            // differs from the order the checks are computed. For example, a valid phone with an
            // empty code and a bad password shows the code message.
            if (!checkAccount) {
                msg = R.string.msg_input_error_phone;
            } else if (!checkVCode) {
                msg = R.string.msg_input_error_vCode;
            } else if (!checkPwd) {
                msg = R.string.msg_input_error_pwd;
            } else msg = R.string.msg_input_error_phone_inviter;
            Msgs.shortToast(getContext(), msg);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the back navigation icon with a close icon once the host activity exists.
        getAssociateActivity().setBackNaviAction(R.drawable.ic_close_black);
    }

    @Override
    public void onSendVCodeResult(boolean succeed) {
        // Only a successful send locks the button; a failure resets it so the user can retry at
        // once.
        if (succeed) {
            Msgs.shortToast(getContext(), R.string.msg_hint_vCode_send_successful);
            lockCodeUi();
        } else resetCodeUi();
    }

    @Override
    public void onRegisterSuccessful(UserModule.UserInfo userInfo) {
        // Reuses mArgs, which still holds the mobile and passwd written by register(), under the
        // names api/user/login reads.
        Datas.argsOf(mArgs, "account", mArgs.getString("mobile"), "password", mArgs.getString("passwd"));
        // The login result comes back through onLoginSuccessful.
        presenter.login(mArgs);
    }

    @Override
    public void onLoginSuccessful() {
        App.registerPush();
        EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_IN);
        Intent intent = new Intent(getContext(), MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
