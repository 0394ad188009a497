/*
 * Shows the about screen: an MVP activity whose view is a new AboutFragment paired with a new
 * SettingsPresenter, plus back navigation and a fixed title.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.SettingsPresenter;
import com.fennovel.carthings.ui.fragment.AboutFragment;

public class AboutActivity extends AppMvpActivity<AboutFragment,SettingsPresenter> {
    @NonNull
    @Override
    public AboutFragment mvpView() {
        return new AboutFragment();
    }

    @NonNull
    @Override
    public SettingsPresenter mvpPresenter() {
        return new SettingsPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        // setTitle writes into the toolbar title view made in the superclass onCreate, so it must
        // run after super.onCreate.
        setTitle("关于我们");
    }
}
