/*
 * Sign-in screens pair a new SignInPresenter with an AbsSignInFragment. The shared onCreate turns
 * on back navigation for every nested screen, so SignInMainActivity only adds a translucent status
 * bar, its title and its own layout.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.SignInPresenter;
import com.fennovel.carthings.ui.fragment.AbsSignInFragment;
import com.fennovel.carthings.ui.fragment.SignInFragment;
import com.fennovel.carthings.util.Sys;

/**
 * 签到模块
 *
 */
public abstract class SignInModuleActivity
        extends AppMvpActivity <AbsSignInFragment, SignInPresenter> {

    @NonNull @Override
    public SignInPresenter mvpPresenter() {
        return new SignInPresenter();
    }


    /**
     * Back navigation is set here after super.onCreate, so subclasses that call super get it
     * before their own setup.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }


    /**
     * 每日红包
     */
    public static class SignInMainActivity extends SignInModuleActivity {

        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            // The translucent status flag exists only from KITKAT, hence the Sys.checkApi guard.
            if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setTitle("每日红包");
        }

        @Override protected int getContentView() {
            return R.layout.acti_sign_in;
        }

        /**
         * A SignInFragment typed as AbsSignInFragment, carrying the intent's extras as arguments.
         */
        @NonNull @Override public AbsSignInFragment mvpView() {
            SignInFragment f = new SignInFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }
}
