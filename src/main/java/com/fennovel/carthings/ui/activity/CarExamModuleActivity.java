/*
 * Vehicle check-up screen. CarExamActivity uses the acti_car_exam_v2 layout, collapses the app bar
 * on creation, and shows a CarExamV2Fragment given the intent extras. The shared base supplies a
 * CarExamPresenter.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.CarExamPresenter;
import com.fennovel.carthings.ui.fragment.CarExamV2Fragment;

public abstract class CarExamModuleActivity extends AppMvpActivity<CarExamV2Fragment, CarExamPresenter> {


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

    public static class CarExamActivity extends CarExamModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("车辆体检");
            // false collapses the bar without animation and disables its behavior; the app bar was
            // found in super.onCreate.
            setExpandAppBar(false);
        }

        @Override
        protected int getContentView() {
            return R.layout.acti_car_exam_v2;
        }

        @NonNull
        @Override
        public CarExamV2Fragment mvpView() {
            CarExamV2Fragment fragment = new CarExamV2Fragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

}
