package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.SettingsPresenter;
import com.fennovel.carthings.ui.fragment.SettingsMainFragment;

/**
 * 设置页：SettingsMainFragment 配 SettingsPresenter，由"我的"页打开
 */
public class SettingsActivity extends AppMvpActivity<SettingsMainFragment, SettingsPresenter> {
    @NonNull
    @Override
    public SettingsMainFragment mvpView() {
        return new SettingsMainFragment();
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
        setTitle("设置");
    }
}
