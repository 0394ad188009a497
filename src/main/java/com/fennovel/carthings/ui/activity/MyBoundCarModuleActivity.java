/*
 * Vehicle screens built on the MVP base: a bound-car list and an add-car form, both with a
 * MyBoundCarPresenter. The parent adds back navigation and creates the presenter. Each nested
 * activity sets a fixed title and creates its fragment in mvpView, passing the intent's extras on
 * as the fragment's arguments.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.MyBoundCarPresenter;
import com.fennovel.carthings.ui.fragment.MyBoundCarFragment;
import com.fennovel.carthings.ui.fragment.MyBoundCarModuleFragment;
import com.fennovel.carthings.ui.fragment.MyCarAddFragment;

public abstract class MyBoundCarModuleActivity extends AppMvpActivity<MyBoundCarModuleFragment, MyBoundCarPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    @NonNull
    @Override
    public MyBoundCarPresenter mvpPresenter() {
        // A new presenter is created on every call.
        return new MyBoundCarPresenter();
    }

    public static class MyBoundCarActivity extends MyBoundCarModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("车辆列表");
        }

        @NonNull
        @Override
        public MyBoundCarModuleFragment mvpView() {
            // The list fragment gets the launching intent's extras, or null if there are none.
            MyBoundCarModuleFragment fragment = new MyBoundCarFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class MyCarAddActivity extends MyBoundCarModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("添加车辆");
        }

        @NonNull
        @Override
        public MyBoundCarModuleFragment mvpView() {
            // The add fragment gets the launching intent's extras as its arguments in the same
            // way.
            MyBoundCarModuleFragment fragment = new MyCarAddFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
