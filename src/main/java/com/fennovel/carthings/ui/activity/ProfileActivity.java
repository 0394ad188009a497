/*
 * Hosts the profile screen: mvpView creates a ProfileFragment, typed as UserModuleFragment, with
 * the launching intent's extras as its arguments. mvpPresenter builds a new UserPresenter on each
 * call, and onCreate sets the title and back navigation after super.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.UserPresenter;
import com.fennovel.carthings.ui.fragment.ProfileFragment;
import com.fennovel.carthings.ui.fragment.UserModuleFragment;

public class ProfileActivity extends AppMvpActivity<UserModuleFragment, UserPresenter> {

    @NonNull @Override public UserModuleFragment mvpView() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    /**
     * A fresh presenter per call; none is cached here.
     */
    @NonNull @Override public UserPresenter mvpPresenter() {
        return new UserPresenter();
    }

    @CallSuper
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("个人资料");
        setBackNaviAction();
    }

}
