/*
 * Form that binds an Alipay account: the user enters a name, account and verification code, then
 * submits them through the presenter. Getting a code goes through requestVCode, whose body runs
 * inside LoginAspect's advice via a closure and sends the current user's mobile number to the
 * presenter. The reply arrives in onSendVCodeResult, which either starts a countdown on the code
 * button or resets it. The button's enabled flag also guards against a new request while the
 * countdown runs. A successful setup reply sets RESULT_OK on the host activity and finishes it.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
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

public class AlipayAccountSetupFragment extends AccountModuleFragment {

    /**
     * Filled by the static initializer, so it exists before any click builds a JoinPoint from it.
     */
    private static JoinPoint.StaticPart sRequestVCodePart = null;
    /**
     * Format string read from the app's resources each time an instance is constructed;
     * String.format fills it with the remaining seconds.
     */
    private final String COUNTDOWN = App.get().getString(R.string.countdown);
    private TextView mName;
    private TextView mAccount;
    private TextView mVCode;
    private TextView mVCodeAction;
    /**
     * Current countdown subscription; null until the first successful code request.
     */
    private Disposable mUiTask;

    static {
        initJoinPoints();
    }

    // Static join point description for the woven @RequireLogin advice
    private static void initJoinPoints() {
        Factory factory = new Factory("AlipayAccountSetupFragment.java", AlipayAccountSetupFragment.class);
        sRequestVCodePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestVCode", "com.fennovel.carthings.ui.fragment.AlipayAccountSetupFragment",
                "", "", "", "void"), 150);
    }

    @Override
    public void onInitView(View view) {
        mName = Views.find(view, R.id.name);
        mAccount = Views.find(view, R.id.account);
        mVCode = Views.find(view, R.id.vCode);
        mVCodeAction = Views.find(view, R.id.getVCode);
        mVCodeAction.setOnClickListener(this);
        Views.find(view, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.getVCode:
                requestVCode();
                break;
            case R.id.ok:
                setupAccount();
                break;
        }
    }

    private void setupAccount() {
        String name = getName();
        String account = getAccount();
        String vCode = getVCode();
        // Any empty field stops here with a toast, and no request is sent.
        if (Strings.hasNullOrEmpty(name, account, vCode)) {
            Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            return;
        }
        // Sends the entered values under the keys name, zfb_accounts and mobile_code.
        Bundle data = Datas.argsOf(new Bundle(), new String[]{
                "name", name,
                "zfb_accounts", account,
                "mobile_code", vCode});
        presenter.setupAlipayAccount(data);
    }

    @Override
    public void onSetupAlipayAccountResult(boolean isSuccess, String info) {
        // The server message is toasted on both outcomes; only success closes the screen with
        // RESULT_OK.
        Msgs.shortToast(App.get(), info);
        if (isSuccess) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }

    private void lockCodeUi() {
        // A disabled button marks the countdown as running, which requestVCodeBody checks before
        // sending again.
        mVCodeAction.setEnabled(false);
        // interval emits 0, 1, 2 and so on, starting at once and then once a second. take(60)
        // keeps 0 to 59, and map turns them into 59 down to 0, so the button shows 59 at once and
        // 0 about 59 seconds later, then completes.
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
                    public void onNext(Integer integer) {
                        String name = String.format(COUNTDOWN, integer);
                        mVCodeAction.setText(name);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both an error and normal completion restore the button, so the countdown
                        // never leaves it disabled.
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
        // Also runs when a code request fails, possibly before any countdown has set mUiTask.
        stopUiTask(mUiTask);
        mVCodeAction.setText(R.string.send_vCode);
        mVCodeAction.setEnabled(true);
    }

    private String getName() {
        return mName.getText().toString();
    }

    private String getAccount() {
        return mAccount.getText().toString();
    }

    private String getVCode() {
        return mVCode.getText().toString();
    }

    @Override
    public void onSendVCodeResult(boolean isSuccess, String info) {
        Msgs.shortToast(App.get(), info);
        if (isSuccess) {
            // The countdown starts only after the presenter reports success, not when the button
            // is tapped.
            lockCodeUi();
        } else {
            resetCodeUi();
        }
    }

    @RequireLogin
    private void requestVCode() {
        try {
            JoinPoint point = Factory.makeJP(sRequestVCodePart, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            // Unlike the SingleClick methods, no annotation is passed; the advice receives only
            // the proceeding join point built from the closure.
            aspect.loginAdvice(new AlipayAccountSetupFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void requestVCodeBody(AlipayAccountSetupFragment fragment, JoinPoint point) {
        // A disabled button means a countdown is running, so a second request is refused with a
        // wait hint.
        if (!fragment.mVCodeAction.isEnabled()) {
            Msgs.shortToast(App.get(), R.string.msg_hint_send_vCode_wait);
            return;
        }
        String mobile = AppManager.get().getUserInfo().mobile;
        // Puts mobile and type "1" into fragment.args, and the presenter receives that same
        // bundle.
        Datas.argsOf(fragment.args, new String[]{"mobile", mobile,
                "type", "1"});
        fragment.presenter.getQBVCode(fragment.args);
        // Hides the keyboard for whichever view currently has focus in the host activity.
        Sys.hideSoftInput(fragment.getActivity().getCurrentFocus());
    }

    @Override
    public int getContentView() {
        return R.layout.frag_alipay_form;
    }

    // Rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
