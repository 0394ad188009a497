/*
 * Two selection screens share one SelectCarSeriesListPresenter type on the MVP base.
 * CarBrandListActivity shows a SelectCarBrandFragment under the car_line_app_name title, and
 * CarSeriesListActivity shows a SelectCarSeriesFragment titled from its extras. Each passes the
 * launching intent's extras to its fragment as arguments. The base sets no title or back action,
 * so each subclass sets its own.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.ui.fragment.SelectCarBrandFragment;
import com.fennovel.carthings.carline.ui.fragment.SelectCarSeriesFragment;
import com.fennovel.carthings.carline.ui.fragment.SelectCarSeriesModuleFragemt;
import com.fennovel.carthings.carline.ui.presenter.SelectCarSeriesListPresenter;
import com.fennovel.carthings.ui.activity.AppMvpActivity;

/**
 * 本功能的根基类
 */
abstract public class SelectCarBrandModuleActivity extends AppMvpActivity<SelectCarSeriesModuleFragemt, SelectCarSeriesListPresenter> {
    /**
     * Each call returns a new presenter instance.
     */
    @NonNull
    @Override
    public SelectCarSeriesListPresenter mvpPresenter() {
        return new SelectCarSeriesListPresenter();
    }

    public static class CarBrandListActivity extends SelectCarBrandModuleActivity{
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle(R.string.car_line_app_name);
        }

        @NonNull
        @Override
        public SelectCarBrandFragment mvpView() {
            SelectCarBrandFragment fragment = new SelectCarBrandFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class CarSeriesListActivity extends SelectCarBrandModuleActivity{
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            // getString is called on the extras directly, so this screen needs an intent that
            // carries extras.
            String title = getIntent().getExtras().getString("title");
//           如果传过来的字符串为null，就从intent里面去取
            setTitle((title==null)?getIntent().getStringExtra("activityTitle"):title);
        }

        @NonNull
        @Override
        public SelectCarSeriesFragment mvpView() {
            SelectCarSeriesFragment fragment = new SelectCarSeriesFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
