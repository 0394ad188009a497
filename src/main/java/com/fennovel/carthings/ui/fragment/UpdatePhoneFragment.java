/*
 * Lets the user change the account phone number by requesting a verification code for the new
 * number and then submitting the number with the code. requestVCode goes through LoginAspect's
 * login advice to requestVCodeBody, which checks the input and asks the presenter for a code.
 * onSendVCodeResult then either starts a 60-second countdown on the code button or re-enables the
 * button. resetPhone checks both fields before calling updateQBUserInfo, and
 * updateQBUserInfoResult reports the outcome. The button's enabled state doubles as the flag that
 * a countdown is running.
 */
package com.fennovel.carthings.ui.fragment;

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
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Strings;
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

public class UpdatePhoneFragment extends UserModuleFragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Disposable of the running countdown; it is null until lockCodeUi first runs.
     */
    private Disposable mUiTask;
    private EditText mPhone, mVCode;
    private TextView mVCodeAction;
    private Bundle mArgs;
    /**
     * Countdown format string, read from the app's resources when the fragment object is created.
     * It is formatted with the remaining seconds as its one argument.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("UpdatePhoneFragment.java", UpdatePhoneFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestVCode", "com.fennovel.carthings.ui.fragment.UpdatePhoneFragment", "",
                        "", "", "void"), 131);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_update_phone, container, false);
    }

    @Override
    public void onInitView(View view) {
        mPhone = Views.find(view, R.id.phone);
        mVCode = Views.find(view, R.id.vCode);
        mVCodeAction = Views.find(view, R.id.getVCode);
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
                resetPhone();
                break;
        }
    }

    private void lockCodeUi() {
        // Disabling the button marks a countdown as running, which requestVCodeBody checks before
        // it requests a new code.
        mVCodeAction.setEnabled(false);
        // Ticks arrive at 0, 1, 2 … seconds, and take(60) stops after 60 ticks. The map turns tick
        // n into 59 - n, so the button shows 59 at once and 0 after 59 seconds, then onComplete
        // restores it.
        mUiTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return 59 - aLong.intValue();
                    }
                })
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer num) {
                        final String countdown = String.format(COUNTDOWN, num);
                        mVCodeAction.setText(countdown);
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
        // Handed to addUiTask and also kept in mUiTask, which resetCodeUi stops.
        addUiTask(mUiTask);
    }

    /**
     * Ends the countdown and restores the button text and enabled state. It runs when the
     * countdown completes or fails, and when sending the code fails.
     */
    private void resetCodeUi() {
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private String getNewPhone() {
        return mPhone.getText().toString();
    }

    private String getVCode() {
        return mVCode.getText().toString();
    }

    // Runs the body through the login check of LoginAspect
    @RequireLogin
    private void requestVCode() {
        try {
            // Uses this fragment as both this and target; the closure lets the advice reach
            // requestVCodeBody.
            final JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect.aspectOf().loginAdvice(new UpdatePhoneFragment$AjcClosure1(new Object[]{this, point})
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // Thrown on unchanged through rethrow.
            throw rethrow(t);
        }
    }

    static final void requestVCodeBody(UpdatePhoneFragment fragment, JoinPoint point) {
        // A disabled button means a countdown is still running, so no second code is requested.
        if (!fragment.mVCodeAction.isEnabled()) {
            Msgs.shortToast(fragment.getContext(), R.string.msg_hint_send_vCode_wait);
            return;
        }
        final String phone = fragment.mPhone.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            Msgs.shortToast(fragment.getContext(), R.string.hint_input_reset_phone);
            return;
        }
        // Only emptiness is checked here; the full format checks happen in resetPhone. The number
        // is stored under "mobile" with "type" "5" before getQBVCode, and the keyboard is hidden
        // afterwards.
        Datas.argsOf(fragment.mArgs, "mobile", phone, "type", "5");
        fragment.presenter.getQBVCode(fragment.mArgs);
        Sys.hideSoftInput(fragment.getActivity().getCurrentFocus());
    }

    private void resetPhone() {
        final String phone = getNewPhone();
        final String vCode = getVCode();
        // The phone is checked first, and the code only if the phone passes, so one tap shows at
        // most one toast. For example, a bad number with an empty code reports only the number.
        boolean ready = Apps.isChinaPhoneValid(phone);
        if (!ready) {
            Msgs.shortToast(getContext(), R.string.msg_input_error_phone);
        } else {
            ready = Apps.isVerificationCodeValid(vCode);
            if (!ready) {
                Msgs.shortToast(getContext(), R.string.msg_input_error_vCode);
            }
        }
        if (!ready) return;
        // The new number goes under "mobile" and the code under "mobile_code" in the bundle that
        // was also used for the code request.
        Datas.argsOf(mArgs, "mobile", phone, "mobile_code", vCode);
        presenter.updateQBUserInfo(mArgs);
        Sys.hideSoftInput(getActivity().getCurrentFocus());
    }

    @Override
    public void onSendVCodeResult(boolean successful) {
        // Success starts the 60-second lock. Failure re-enables the button at once so the user can
        // retry.
        if (successful) {
            Msgs.shortToast(App.get(), R.string.msg_hint_vCode_send_successful);
            lockCodeUi();
        } else {
            resetCodeUi();
        }
    }

    @Override
    public void updateQBUserInfoResult(boolean successful, String msg) {
        Msgs.shortToast(App.get(), msg);
        // Only a successful change posts the phone in the input field and closes the screen; a
        // failure leaves the form open with the server's message.
        if (!successful) return;
        EventBusManager.postRefreshEvent(RefreshType.PHONE, getNewPhone());
        getActivity().finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
