/*
 * Hosts the order list on the MVP base. Each activity creates a new OrderListPresenter and sets
 * the back action and the order_detail title string. The nested OrderListActivity supplies an
 * OrderListFragment whose arguments are the launching intent's extras.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.ui.fragment.OrderListFragment;
import com.fennovel.carthings.carline.ui.presenter.OrderListPresenter;
import com.fennovel.carthings.ui.activity.AppMvpActivity;

/**
 * 本功能的根基类
 */
abstract public class OrderListModuleActivity extends AppMvpActivity<OrderListFragment, OrderListPresenter> {
    @NonNull
    @Override
    public OrderListPresenter mvpPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        setTitle(R.string.order_detail);
    }

    /**
     * The screen to launch. mvpView is implemented only here, which is why the outer class stays
     * abstract.
     */
    public static class OrderListActivity extends OrderListModuleActivity{
        @NonNull
        @Override
        public OrderListFragment mvpView() {
            OrderListFragment fragment = new OrderListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

}
