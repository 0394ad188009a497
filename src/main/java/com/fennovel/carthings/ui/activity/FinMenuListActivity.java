/*
 * Shows FinMenuListFragment under the home module's presenter type and passes the launching
 * intent's extras to it as arguments. onCreate adds back navigation and sets the title after the
 * base setup.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.HomePresenter;
import com.fennovel.carthings.ui.fragment.FinMenuListFragment;
import com.fennovel.carthings.ui.fragment.HomeModuleFragment;

public class FinMenuListActivity extends AppMvpActivity<HomeModuleFragment, HomePresenter> {

    @Override
    @NonNull
    public HomeModuleFragment mvpView() {
        FinMenuListFragment fragment = new FinMenuListFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @NonNull
    @Override
    public HomePresenter mvpPresenter() {
        // A new HomePresenter is created on each call.
        return new HomePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        setTitle("玩赚财商");
    }
}
