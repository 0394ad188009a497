/*
 * Runs the password login screen and links to password reset, registration and a terms page shown
 * in a web activity. One bundle, taken in onCreate, is reused both for the web page extras and for
 * the login call. Login checks the phone format, then the password format, before calling the
 * presenter. On success it registers push, posts a LOG_IN event and finishes the activity. The
 * close icon is set on the host activity once that activity has been created.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

public class LoginV2Fragment extends UserModuleFragment {

    private EditText mAccount, mPwd;

    /**
     * Taken once in onCreate; jump2WebOnly and login both write into it, so keys from one use are
     * still present in the other.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here and not in onCreate because it changes the host activity's navigation icon,
        // which needs the activity to exist.
        getAssociateActivity().setBackNaviAction(R.drawable.ic_close_black);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the
        // framework adds the view itself.
        return inflater.inflate(R.layout.frag_login_v2, container, false);
    }

    @Override
    public void onInitView(View contentView) {
        mAccount = Views.find(contentView, R.id.account);
        mPwd = Views.find(contentView, R.id.pwd);

        Views.find(contentView, R.id.login).setOnClickListener(this);
        Views.find(contentView, R.id.resetPwd).setOnClickListener(this);
        Views.find(contentView, R.id.register).setOnClickListener(this);

        TextView protocolView = Views.find(contentView, R.id.protocol);

        String protocol = getString(R.string.protocol_login);

        // The clickable span covers the text from character index 7 to the end, so the leading
        // part of the string stays plain text.
        SpannableString ss = new SpannableString(protocol);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jump2WebOnly("http://app.example//car/subpage/index/car_rules.html?type=article_agreement", R.string.protocol);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the span in the view's link color but without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 7, protocol.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolView.setText(ss);
        // Without a link movement method, taps on a ClickableSpan are not delivered, and the terms
        // link would do nothing.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void jump2WebOnly(@NonNull String url, @StringRes int resTitle) {
        Intent i = new Intent(getActivity(), WebOnlyActivity.class);
        // The title and address are added to the shared bundle, and the whole bundle is attached
        // as extras, so any login keys already in mArgs go along too.
        mArgs.putString("activityTitle", getString(resTitle));
        mArgs.putString("webRes", url);
        i.putExtras(mArgs);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login: login(); break;

            // Reset and register each open a nested activity class of UserModuleActivity through
            // the inherited jump helper.
            case R.id.resetPwd: jump(UserModuleActivity.ResetPwdActivity.class); break;

            case R.id.register: jump(UserModuleActivity.RegisterActivity.class); break;
        }
    }

    private void login() {
        String account = mAccount.getText().toString();
        String pwd = mPwd.getText().toString();

        // The phone is validated first and the password only if the phone passes, so the user sees
        // one error at a time.
        boolean pass = Apps.isChinaPhoneValid(account);
        if (!pass) {
            Msgs.shortToast(getContext(), R.string.msg_input_error_phone); return;
        } else {
            pass = Apps.isPasswordValid(pwd);
            if (!pass) {
                Msgs.shortToast(getContext(), R.string.msg_input_error_pwd); return;
            }
        }

        // account and password are written as key and value pairs into the same bundle the web
        // jump uses.
        Datas.argsOf(mArgs, new String[]{"account", account, "password", pwd});
        presenter.login(mArgs);
    }

    @Override
    public void onLoginSuccessful() {
        // Push registration runs before the LOG_IN event is posted and the activity is closed.
        App.registerPush();
        EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_IN);
        getActivity().finish();
    }
}
