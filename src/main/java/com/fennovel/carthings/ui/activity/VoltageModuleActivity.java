/*
 * Sets up the voltage monitoring screens. The base pairs a new VoltagePresenter with a
 * VoltageModuleFragment and turns on back navigation in onCreate, so VoltageStatActivity only sets
 * its title and builds a VoltageStatFragment from the intent's extras.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.VoltagePresenter;
import com.fennovel.carthings.ui.fragment.VoltageModuleFragment;
import com.fennovel.carthings.ui.fragment.VoltageStatFragment;

/**
 * 电压检测模块
 *
 */
public abstract class VoltageModuleActivity
        extends AppMvpActivity<VoltageModuleFragment, VoltagePresenter> {

    @NonNull @Override
    public VoltagePresenter mvpPresenter() {
        return new VoltagePresenter();
    }


    /**
     * Back navigation is set here, right after super.onCreate, for every subclass that calls
     * super.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }


    /**
     * 电压统计
     */
    public static class VoltageStatActivity extends VoltageModuleActivity {


        @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("电压监测");

        }

        /**
         * The fragment's arguments are the launching intent's extras, or none if the intent has no
         * extras.
         */
        @NonNull @Override public VoltageModuleFragment mvpView() {
            VoltageStatFragment f = new VoltageStatFragment();
            f.setArguments(getIntent().getExtras());
            return f;
        }
    }
}
