/*
 * A password-reset screen: the user asks for a verification code, then enters a new password and
 * that code. requestVCode goes through LoginAspect's around advice, which is given a closure that
 * can call requestVCode_aroundBody0; that method sends the stored mobile with type "3" to the
 * presenter. onSendVCodeResult either starts a 60-second countdown that keeps the send button
 * disabled, or restores the button. resetPwd checks the input and passes it to the presenter, and
 * onRestPwdResult opens MainActivity on success. The same mArgs bundle is passed to both presenter
 * calls.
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
import com.fennovel.carthings.AppManager;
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

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Des:修改密码
 */
public class UpdatePwdFragment extends UserModuleFragment {

    // AspectJ join point for requestVCode
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The running countdown subscription. lockCodeUi registers it with addUiTask, and resetCodeUi
     * stops it.
     */
    private Disposable mUiTask;

    /**
     * Set in onCreate from ensureArgs. The code-request and reset paths both write into this one
     * bundle and pass it to the presenter, so onCreate must run before either click is handled.
     */
    private Bundle mArgs;
    private EditText mPwd;
    private EditText mVCode;
    private TextView mVCodeAction;

    /**
     * Format string that receives the remaining seconds. It is read from App when the instance is
     * built.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);

    static {
        ajc$preClinit();
    }

    /**
     * Called from the static initializer, so ajc$tjp_0 already holds the static join point for
     * requestVCode before any call builds a JoinPoint from it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdatePwdFragment.java", UpdatePwdFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestVCode", "com.fennovel.carthings.ui.fragment.UpdatePwdFragment", "", "",
                        "", "void"), 147);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_update_pwd, container, false);
    }

    @Override
    public void onInitView(View view) {
        mPwd = Views.find(view, R.id.pwd);
        mVCode = Views.find(view, R.id.vCode);
        mVCodeAction = Views.find(view, R.id.getVCode);

        // The fragment is the listener for both buttons, and onClick dispatches by view id.
        mVCodeAction.setOnClickListener(this);
        Views.find(view, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getVCode:
                requestVCode();
                break;
            case R.id.ok:
                resetPwd();
                break;
        }
    }

    /**
     * interval emits 0, 1, 2… each second, starting at once, and take(60) keeps 60 ticks. map
     * turns tick n into 59 - n, so the label counts down from 59 (tick 0) to 0 (tick 59). The
     * button is disabled for the whole run, and requestVCode_aroundBody0 checks that flag to
     * refuse a second request. When the run completes or fails, resetCodeUi enables the button
     * again.
     */
    private void lockCodeUi() {
        mVCodeAction.setEnabled(false);
        mUiTask = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return (int) (59 - aLong);
                    }
                })
                .subscribeWith(
                        new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer i) {
                                String content = String.format(COUNTDOWN, i);
                                mVCodeAction.setText(content);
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

        // Registers the countdown with the base class's UI task tracking.
        addUiTask(mUiTask);
    }

    /**
     * Reached from the countdown's own completion or error, and from a failed send. It stops the
     * task and puts back the send label.
     */
    private void resetCodeUi() {
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private String getNewPwd() {
        return mPwd.getText()
                .toString();
    }

    private String getVCode() {
        return mVCode.getText()
                .toString();
    }

    /**
     * 先登陆
     */
    @RequireLogin
    private void requestVCode() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] closureState = {this, point};
            aspect.loginAdvice(new UpdatePwdFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, including checked ones, are rethrown unchanged through
            // rethrow$.
            throw rethrow$(throwable);
        }
    }

    static final void requestVCode_aroundBody0(UpdatePwdFragment fragment, JoinPoint point) {
        // A disabled button means a countdown is running, so the request is refused with a hint.
        if (!fragment.mVCodeAction.isEnabled()) {
            Msgs.shortToast(App.get(), R.string.msg_hint_send_vCode_wait);
            return;
        }
        // The mobile number comes from the logged-in user's info, not from any field on this
        // screen.
        String mobile = AppManager.get()
                .getUserInfo().mobile;
        Datas.argsOf(fragment.mArgs, "mobile", mobile, "type", "3");
        fragment.presenter.getQBVCode(fragment.mArgs);
        Sys.hideSoftInput(fragment.getActivity().getCurrentFocus());
    }

    /**
     * The password is checked first, and the code only if the password passes, so at most one
     * error toast shows. Only when both pass are passwd and mobile_code written to mArgs and
     * resetPwd requested.
     */
    private void resetPwd() {
        String pwd = getNewPwd();
        String vCode = getVCode();

        boolean valid = true;
        if (!Apps.isPasswordValid(pwd)) {
            valid = false;
            Msgs.shortToast(App.get(), R.string.msg_input_error_pwd);
        } else if (!Apps.isVerificationCodeValid(vCode)) {
            valid = false;
            Msgs.shortToast(App.get(), R.string.msg_input_error_vCode);
        }
        if (!valid) {
            return;
        }
        Datas.argsOf(mArgs, "passwd", pwd, "mobile_code", vCode);
        presenter.resetPwd(mArgs);
        Sys.hideSoftInput(requireActivity().getCurrentFocus());
    }

    @Override
    public void onSendVCodeResult(boolean result) {
        // A successful send starts the countdown. A failed one leaves the button enabled so the
        // user can try again.
        if (result) {
            Msgs.shortToast(App.get(), R.string.msg_hint_vCode_send_successful);
            lockCodeUi();
        } else {
            resetCodeUi();
        }
    }

    @Override
    public void onRestPwdResult(boolean result, String msg) {
        // The server message is shown in every case. Only on success does the screen go on to
        // MainActivity.
        Msgs.shortToast(App.get(), msg);
        if (result) {
            // 重新登陆主界面
            Intent intent = new Intent(getContext(), MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in the
            // task, so the user lands back on the main screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
