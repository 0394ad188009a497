/*
 * Signs the user in with a phone number and password. The login button checks both inputs and, if
 * they are valid, passes them in args to presenter.login. On success a LOG_IN status event is
 * posted through EventBusManager and the host activity is finished. The register and reset buttons
 * also go through onClick.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

public class LoginFragment extends UserModuleFragment {

    private EditText mAccount;
    private EditText mPwd;

    @Override
    public int getContentView() {
        return R.layout.frag_login;
    }

    @Override
    public void onInitView(View root) {
        mAccount = Views.find(root, R.id.account);
        mPwd = Views.find(root, R.id.pwd);
        Views.find(root, R.id.login).setOnClickListener(this);
        Views.find(root, R.id.resetPwd).setOnClickListener(this);
        Views.find(root, R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.login:
                login();
                break;
            case R.id.register:
                register();
                break;
            case R.id.resetPwd:
                resetPwd();
                break;
        }
    }

    private void login() {
        String inputAccount = mAccount.getText().toString();
        String inputPwd = mPwd.getText().toString();

        // The phone is checked first and the password only when the phone passes, so at most one
        // toast appears; an invalid phone together with a bad password shows only the phone hint.
        boolean isVaildInput = Apps.isChinaPhoneValid(inputAccount);
        if (!isVaildInput) {
            Msgs.shortToast(App.get(), R.string.hint_input_error_phone);
        }else {
            isVaildInput = Apps.isPasswordValid(inputPwd);
            if (!isVaildInput) Msgs.shortToast(App.get(), R.string.hint_input_error_pwd);
        }

        if (!isVaildInput) return;

        // Account and password are put into the shared args bundle under the keys account and
        // password before the presenter call.
        Datas.argsOf(args, new String[]{"account", inputAccount, "password", inputPwd});
        presenter.login(args);
    }

    @Override
    public void onLoginSuccessful() {
        // The status event is posted before the activity closes; requireActivity throws if the
        // fragment is no longer attached.
        EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_IN);
        requireActivity().finish();
    }

    private void register() {
    }

    private void resetPwd() {
    }
}
