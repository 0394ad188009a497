/*
 * Driving-evaluation screens sharing a CarExamPresenter and an up arrow. Both nested activities
 * set the same title and collapse the app bar right after creation. Each returns its fragment from
 * mvpView, passing it the intent extras. CarDrivingEvaluActivity also replaces the content layout
 * with acti_car_evalu_v2.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.CarExamPresenter;
import com.fennovel.carthings.ui.fragment.CarDrivingEvaluV2Fragment;
import com.fennovel.carthings.ui.fragment.CarDrivingStatFragment;
import com.fennovel.carthings.ui.fragment.CarExamModuleFragment;

/**
 * 驾驶评测模块
 */
public abstract class CarDrivingEvaluModuleActivity extends AppMvpActivity<CarExamModuleFragment, CarExamPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    @NonNull
    @Override
    public CarExamPresenter mvpPresenter() {
        return new CarExamPresenter();
    }

    public static class CarDrivingStatActivity extends CarDrivingEvaluModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setTitle("驾驶测评");
            // Must follow super.onCreate, which finds the app bar; collapses it without animation
            // and disables its behavior.
            setExpandAppBar(false);
        }



        @NonNull
        @Override
        public CarExamModuleFragment mvpView() {
            CarDrivingStatFragment fragment = new CarDrivingStatFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

    }


    public static class CarDrivingEvaluActivity extends CarDrivingEvaluModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("驾驶测评");
            // Same collapse as the stat screen, applied to the app bar found in acti_car_evalu_v2.
            setExpandAppBar(false);
        }

        @Override
        protected int getContentView() {
            // This layout must put the app bar in a CoordinatorLayout, because setExpandAppBar in
            // onCreate casts its layout params.
            return R.layout.acti_car_evalu_v2;
        }

        @NonNull
        @Override
        public CarExamModuleFragment mvpView() {
            CarDrivingEvaluV2Fragment fragment = new CarDrivingEvaluV2Fragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
