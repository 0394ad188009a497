/*
 * Drives a screen where a logged-in user registers a phone number. The code-request and countdown
 * flow is the same as on the sign-up screen: getVCode sends the phone to the presenter, and a
 * successful send starts a 60-second lock on the code button. The confirm button calls register(),
 * which does not run the checks itself but hands a closure to LoginAspect's loginAdvice. The
 * closure's run leads to register_aroundBody0, which validates the input and calls
 * presenter.register. It puts the current user's own mobile in the t_mobile slot that the sign-up
 * screen fills from its inviter field.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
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

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户:注册助手
 */
public class RegisterHelpFragment extends UserModuleFragment {
    /**
     * A static description of register()'s execution, filled by ajc$preClinit and used to build
     * each JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String TAG;
    private final String COUNTDOWN = App.get().getString(R.string.countdown);
    private Bundle mArgs;
    private TextView mVCodeAction;
    private EditText mAccount;
    private EditText mPwd;
    private EditText mVCode;
    private EditText mRePwd;
    private Disposable mUiTask;

    static {
        // Runs first in class initialization, so ajc$tjp_0 is set before any instance can call
        // register().
        ajc$preClinit();
        TAG = RegisterHelpFragment.class.getSimpleName();
    }

    // join point for the login check woven around register()
    private static void ajc$preClinit() {
        Factory factory = new Factory("RegisterHelpFragment.java", RegisterHelpFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "register", "com.fennovel.carthings.ui.fragment.RegisterHelpFragment", "", "",
                        "", "void"), 146);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_register_help, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        mAccount = Views.find(rootView, R.id.account);
        mPwd = Views.find(rootView, R.id.pwd);
        mVCode = Views.find(rootView, R.id.vCode);
        mRePwd = Views.find(rootView, R.id.rePwd);
        mVCodeAction = Views.find(rootView, R.id.getVCode);
        mVCodeAction.setOnClickListener(this);
        Views.find(rootView, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.getVCode: {
                getVCode();
                break;
            }
            case R.id.ok: {
                register();
                break;
            }
        }
    }

    /**
     * The same countdown as the sign-up screen: the label goes from 59 down to 0 over 60
     * one-second ticks, then the button is reset.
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

    private void resetCodeUi() {
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private void getVCode() {
        // Refuses a new request while the countdown keeps the button disabled.
        if (!mVCodeAction.isEnabled()) {
            Msgs.shortToast(getContext(), R.string.msg_hint_send_vCode_wait);
            return;
        }
        String phone = mAccount.getText().toString();
        if (!Apps.isChinaPhoneValid(phone)) {
            Msgs.shortToast(getContext(), R.string.msg_input_error_phone);
            return;
        }
        Datas.argsOf(mArgs, "mobile", phone, "type", "1");
        presenter.getQBVCode(mArgs);
        Sys.hideSoftInput(getActivity().getCurrentFocus());
    }

    @RequireLogin
    private void register() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The closure carries this fragment and the JoinPoint, and its run passes both to
            // register_aroundBody0.
            aspect.loginAdvice(new RegisterHelpFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ throws checked throwables again as they are, without wrapping them.
            throw rethrow$(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the fragment passed in; it reads the fragment's
     * private fields directly.
     */
    static final void register_aroundBody0(RegisterHelpFragment fragment, JoinPoint joinPoint) {
        String account = fragment.mAccount.getText().toString();
        String pwd = fragment.mPwd.getText().toString();
        String vCode = fragment.mVCode.getText().toString();
        String reBwd = fragment.mRePwd.getText().toString();
        boolean checkAccount = Apps.isChinaPhoneValid(account);
        boolean checkPwd = Apps.isPasswordValid(pwd);
        boolean checkVCode = !TextUtils.isEmpty(vCode);
        boolean checkRePwd = Apps.isPasswordValid(reBwd);
        // The confirmation must equal the password exactly, not just be valid on its own.
        boolean checkRePwdMatch = pwd.equals(reBwd);
        // The inviter is not typed in; it is the logged-in user's own mobile taken from
        // AppManager.
        String th = AppManager.get().getUserInfo().mobile;
        if (checkAccount && checkPwd && checkVCode && checkRePwd && checkRePwdMatch) {
            Datas.argsOf(fragment.mArgs, "mobile", account, "mobile_code", vCode,
                    "passwd", pwd, "t_mobile", th);
            fragment.presenter.register(fragment.mArgs);
            Sys.hideSoftInput(fragment.getActivity().getCurrentFocus());
        } else {
            int msg;
            if (!checkAccount) {
                msg = R.string.msg_input_error_phone;
            } else if (!checkVCode) {
                msg = R.string.msg_input_error_vCode;
            } else if (checkPwd && checkRePwd) {
                msg = R.string.msg_input_error_pwd_re;
            } else msg = R.string.msg_input_error_pwd;
            Msgs.shortToast(fragment.getContext(), msg);
        }
    }

    @Override
    public void onSendVCodeResult(boolean succeed) {
        if (succeed) {
            Msgs.shortToast(getContext(), R.string.msg_hint_vCode_send_successful);
            lockCodeUi();
        } else resetCodeUi();
    }

    /**
     * Casting to a type parameter lets any Throwable, checked or not, be thrown without a throws
     * clause for it. The method never returns; its RuntimeException return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
