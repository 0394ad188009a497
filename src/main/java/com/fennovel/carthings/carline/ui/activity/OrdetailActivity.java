/*
 * Hosts order details on the MVP base with a new OrderDetailPresenter, the back action and the
 * order_detail title. The nested OrderInfoDetailActivity supplies an OrderDetailFragment. Both car
 * detail screens start OrderInfoDetailActivity, so the fragment receives their extras, such as
 * deleteOrPay, group_num, type and car_id.
 */
package com.fennovel.carthings.carline.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.ui.fragment.OrderDetailFragment;
import com.fennovel.carthings.carline.ui.presenter.OrderDetailPresenter;
import com.fennovel.carthings.ui.activity.AppMvpActivity;

abstract public class OrdetailActivity extends AppMvpActivity<OrderDetailFragment, OrderDetailPresenter> {
    @NonNull
    @Override
    public OrderDetailPresenter mvpPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
        setTitle(R.string.order_detail);
    }

    public static class OrderInfoDetailActivity extends OrdetailActivity{
        @NonNull
        @Override
        public OrderDetailFragment mvpView() {
            OrderDetailFragment fragment = new OrderDetailFragment();
            // Extras go over as they are, or as null if the intent carried none.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
