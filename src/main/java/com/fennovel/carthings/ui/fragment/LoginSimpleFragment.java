/*
 * Drives a phone-number login that uses a one-time code sent by the server. The get-code button
 * sends a code request through the presenter. Once the presenter reports the code was sent, the
 * button is disabled and shows a 60-second countdown, driven by an RxJava interval on the main
 * thread. The button's enabled state is how the fragment knows a countdown is running. The ok
 * button checks both fields and calls the presenter's simple login. On success, the fragment posts
 * a LOG_IN status event and closes its activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class LoginSimpleFragment extends UserModuleFragment {

    private EditText mPhone, mVCode;
    private TextView mVCodeAction;

    /**
     * Holds the running countdown subscription, which is also registered through addUiTask and
     * passed to stopUiTask when the button is restored.
     */
    private Disposable mUiTask;

    /**
     * Read once per instance from the application context, so it does not depend on the fragment
     * being attached; it is used as a format string with one integer argument.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);

    @Override public int getContentView() { return R.layout.frag_login_simple; }

    @Override
    public void onInitView(View contentView) {
        mPhone = Views.find(contentView, R.id.phone);
        mVCode = Views.find(contentView, R.id.vCode);
        // The same view is both the request button and the countdown display, and while it is
        // disabled, requestVCode refuses to send again.
        mVCodeAction = Views.find(contentView, R.id.getVCode); mVCodeAction.setOnClickListener(this);
        Views.find(contentView, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getVCode: requestVCode(); break;
            case R.id.ok: login(); break;
        }
    }

    private String getAccount() { return mPhone.getText().toString(); }
    private String getVCode() { return mVCode.getText().toString(); }

    //<editor-fold desc="Request V Code">
    private void lockCodeUi() {
        // Disabling comes first, so a second tap during the countdown is caught by the isEnabled
        // check in requestVCode.
        mVCodeAction.setEnabled(false);
        // An interval with zero initial delay emits tick 0 at once and then one tick per second,
        // and take(60) stops it after ticks 0 to 59.
        mUiTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(60).map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aTick) throws Exception {
                        // Turns ticks into remaining seconds: tick 0 shows 59, tick 30 shows 29,
                        // and the last tick 59 shows 0, just before onComplete restores the
                        // button.
                        return 59 - aTick.intValue();
                    }
                })
                .subscribeWith(new DisposableObserver<Integer>() {

                    @Override
                    public void onNext(Integer aInteger) {
                        String hint = String.format(COUNTDOWN, aInteger);
                        mVCodeAction.setText(hint);
                    }

                    // An error and normal completion both end in the same restored state, so the
                    // button never stays disabled after the stream ends.
                    @Override public void onError(Throwable e) { resetCodeUi(); }
                    @Override public void onComplete() { resetCodeUi(); }
                });
        addUiTask(mUiTask);
    }

    private void resetCodeUi() {
        // Also runs from onError and onComplete, when the subscription has already ended, and from
        // onSendVCodeResult when no countdown may exist at all.
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private void requestVCode() {
        // A disabled button means a countdown is still running, so the user gets a wait message
        // instead of a second request.
        if (!mVCodeAction.isEnabled()) {
            Msgs.shortToast(requireContext(), R.string.hint_send_vCode_wait);
            return;
        }

        String account = getAccount();
        if (!Apps.isChinaPhoneValid(account)) {
            Msgs.shortToast(requireContext(), R.string.hint_input_error_phone);
            return;
        }

        // Fills the inherited args bundle from alternating key and value entries before the
        // presenter call.
        Datas.argsOf(args, new String[]{"mobile", account, "event", "mobilelogin"});
        presenter.getVCode(args);
    }

    @Override
    public void onSendVCodeResult(boolean successful) {
        // The countdown starts only after the server confirms the send; a failed send just
        // restores the button's normal text and enabled state.
        if (successful) {
            Msgs.shortToast(requireContext(), R.string.hint_vCode_send_successful);
            lockCodeUi();
        } else {
            resetCodeUi();
        }
    }
    //</editor-fold>

    private void login() {
        String account = getAccount();
        String vCode = getVCode();

        // The phone is checked before the code, and each failure shows its own message and
        // returns, so at most one toast appears per tap.
        boolean pass = Apps.isChinaPhoneValid(account);
        if (!pass) {
            Msgs.shortToast(requireContext(), R.string.hint_input_error_phone); return;
        } else {
            pass = Apps.isVerificationCodeValid(vCode);
            if (!pass) {
                Msgs.shortToast(requireContext(), R.string.hint_input_vCode); return;
            }
        }

        Datas.argsOf(args, new String[]{"mobile", account, "captcha", vCode});
        presenter.simpleLogin(args);
    }

    @Override
    public void onLoginSuccessful() {
        // The event is posted before the activity finishes, so any other screen listening for the
        // status change receives LOG_IN.
        EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_IN);
        requireActivity().finish();
    }
}
