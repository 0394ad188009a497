/*
 * Holds the user account screens, each a nested activity that pairs a new UserPresenter with its
 * own UserModuleFragment built from the launching intent's extras. Two setups recur.
 * LoginActivity, LoginSimpleActivity, RegisterHelpActivity and UpdatePhoneActivity turn on back
 * navigation and set a title. LoginV2Activity, RegisterActivity, UpdatePwdActivity and
 * ResetPwdActivity instead make the status bar translucent, hide the action bar title, and make
 * the toolbar and app bar transparent so the content behind the header shows through. None of the
 * second group calls setBackNaviAction.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.UserPresenter;
import com.fennovel.carthings.ui.fragment.LoginFragment;
import com.fennovel.carthings.ui.fragment.LoginSimpleFragment;
import com.fennovel.carthings.ui.fragment.LoginV2Fragment;
import com.fennovel.carthings.ui.fragment.RegisterFragment;
import com.fennovel.carthings.ui.fragment.RegisterHelpFragment;
import com.fennovel.carthings.ui.fragment.ResetPwdFragment;
import com.fennovel.carthings.ui.fragment.UpdatePhoneFragment;
import com.fennovel.carthings.ui.fragment.UpdatePwdFragment;
import com.fennovel.carthings.ui.fragment.UserModuleFragment;
import com.fennovel.carthings.util.Sys;

/**
 * 用户模块
 *
 */
public abstract class UserModuleActivity
        extends AppMvpActivity<UserModuleFragment, UserPresenter> {

    /**
     * Every call returns a new UserPresenter; no nested screen here overrides it.
     */
    @NonNull @Override
    public UserPresenter mvpPresenter() {
        return new UserPresenter();
    }


    /**
     * 登录
     */
    public static class LoginActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("登录");
        }

        /**
         * The login fragment gets the intent's extras as its arguments, and none when the intent
         * has no extras.
         */
        @NonNull @Override public UserModuleFragment mvpView() {
            LoginFragment f = new LoginFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 一键登录
     */
    public static class LoginSimpleActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("一键登录");
        }

        @NonNull @Override public UserModuleFragment mvpView() {
            LoginSimpleFragment f = new LoginSimpleFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 登录v2
     */
    public static class LoginV2Activity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                // Translucent status needs KITKAT or later, so the flag is added only after
                // Sys.checkApi passes.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The title is hidden because the header on this screen is made transparent.
            hideSysActionbarTitle();
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                // setStateListAnimator exists only from LOLLIPOP. Passing null removes the app
                // bar's state list animator, so no elevation shadow is animated under the
                // transparent bar.
                getAppbar().setStateListAnimator(null);
            }
            // Both the toolbar and the app bar are cleared, because leaving either one coloured
            // would still cover the content behind the header.
            getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));
            getAppbar().setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        @NonNull @Override public UserModuleFragment mvpView() {
            LoginV2Fragment f = new LoginV2Fragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 注册
     */
    public static class RegisterActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Same transparent header as LoginV2Activity: translucent status from KITKAT, hidden
            // title, no app bar animator from LOLLIPOP, and a transparent toolbar and app bar.
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            hideSysActionbarTitle();
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                getAppbar().setStateListAnimator(null);
            }
            getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));
            getAppbar().setBackgroundColor(getResources().getColor(R.color.transparent));
        }


        @NonNull @Override public UserModuleFragment mvpView() {
            RegisterFragment f = new RegisterFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 设置密码
     */
    public static class UpdatePwdActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Repeats the transparent header setup of LoginV2Activity and RegisterActivity step
            // for step.
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            hideSysActionbarTitle();
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                getAppbar().setStateListAnimator(null);
            }
            getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));
            getAppbar().setBackgroundColor(getResources().getColor(R.color.transparent));
        }


        @NonNull @Override public UserModuleFragment mvpView() {
            UpdatePwdFragment f = new UpdatePwdFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 忘记密码
     */
    public static class ResetPwdActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Same transparent header steps again, and again without a back navigation action.
            Window window = getWindow();
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            hideSysActionbarTitle();
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                getAppbar().setStateListAnimator(null);
            }
            getToolbar().setBackgroundColor(getResources().getColor(R.color.transparent));
            getAppbar().setBackgroundColor(getResources().getColor(R.color.transparent));
        }


        @NonNull @Override public UserModuleFragment mvpView() {
            ResetPwdFragment f = new ResetPwdFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 注册帮助
     */
    public static class RegisterHelpActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Uses the plain setup: back navigation first, then a literal title.
            setBackNaviAction();
            setTitle("帮好友注册");
        }

        @NonNull @Override public UserModuleFragment mvpView() {
            RegisterHelpFragment f = new RegisterHelpFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }


    /**
     * 修改手机号
     */
    public static class UpdatePhoneActivity extends UserModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("修改手机号");
        }

        @NonNull @Override public UserModuleFragment mvpView() {
            UpdatePhoneFragment f = new UpdatePhoneFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }
}
