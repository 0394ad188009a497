/*
 * Hosts the car list on the MVP base. Each activity creates a new CarlinePresenter and sets the
 * back action and title. The nested CarLineListActivity supplies a CarLineFragment whose arguments
 * are the launching intent's extras.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.carline.ui.fragment.CarLineFragment;
import com.fennovel.carthings.carline.ui.fragment.CarLineModuleFragment;
import com.fennovel.carthings.carline.ui.presenter.CarlinePresenter;
import com.fennovel.carthings.ui.activity.AppMvpActivity;

/**
 * 本功能的根基类
 */
abstract public class CarLineActivity extends AppMvpActivity<CarLineModuleFragment, CarlinePresenter> {
    @NonNull
    @Override
    public CarlinePresenter mvpPresenter() {
        return new CarlinePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        setTitle("车辆列表");
    }

    /**
     * The screen to launch. mvpView is implemented only here, which is why the outer class stays
     * abstract.
     */
    public static class CarLineListActivity extends CarLineActivity{
        @NonNull
        @Override
        public CarLineFragment mvpView() {
            CarLineFragment fragment = new CarLineFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
