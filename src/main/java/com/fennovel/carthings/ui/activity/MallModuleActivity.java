/*
 * Mall screens built on the web MVP base, each pairing a MallPresenter with one mall fragment.
 * Every nested activity creates its fragment in mvpView and passes the launching intent's extras
 * on unchanged as the fragment's arguments. The three shipping-address screens set a title and
 * turn off the web progress display. MallWebActivity adds a close action in a separate
 * ActionMenuView beside the normal options menu.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.view.Menu;
import android.view.MenuItem;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.MallPresenter;
import com.fennovel.carthings.ui.fragment.MallFragment;
import com.fennovel.carthings.ui.fragment.MallModuleFragment;
import com.fennovel.carthings.ui.fragment.MallShippingAddressAddFragment;
import com.fennovel.carthings.ui.fragment.MallShippingAddressEditFragment;
import com.fennovel.carthings.ui.fragment.MallShippingAddressListFragment;
import com.fennovel.carthings.util.Views;

public abstract class MallModuleActivity extends WebMvpActivity<MallModuleFragment, MallPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called here so that every nested mall activity gets the back navigation action.
        setBackNaviAction();
    }

    @NonNull
    @Override
    public MallPresenter mvpPresenter() {
        // A new presenter is created on every call.
        return new MallPresenter();
    }

    public static class ShippingAddressAddActivity extends MallModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.add_shipping_address);
            // The address screens turn off the web progress indicator after setting their title.
            disableWebProgress();
        }

        @NonNull
        @Override
        public MallModuleFragment mvpView() {
            MallModuleFragment fragment = new MallShippingAddressAddFragment();
            Bundle bundle = getIntent().getExtras();
            // If the intent has no extras, the fragment gets null arguments.
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class ShippingAddressEditActivity extends MallModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.edit_shipping_address);
            disableWebProgress();
        }

        @NonNull
        @Override
        public MallModuleFragment mvpView() {
            MallModuleFragment fragment = new MallShippingAddressEditFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class ShippingAddressListActivity extends MallModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This title is a literal string, while the other two address screens use string
            // resources.
            setTitle("收货地址管理");
            disableWebProgress();
        }

        @NonNull
        @Override
        public MallModuleFragment mvpView() {
            MallModuleFragment fragment = new MallShippingAddressListFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class MallWebActivity extends MallModuleActivity {

        private ActionMenuView mMenuHolder;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mMenuHolder = Views.find(this, R.id.menuHolder);
            // Clicks in the holder go through onOptionsItemSelected, so the close item is handled
            // in the same place as toolbar items.
            mMenuHolder.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return MallWebActivity.this.onOptionsItemSelected(item);
                }
            });
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Needs mMenuHolder, which onCreate sets; the close menu goes into the holder and the
            // web menu into the options menu.
            getMenuInflater().inflate(R.menu.close_2, mMenuHolder.getMenu());
            getMenuInflater().inflate(R.menu.web, menu);
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // action_close finishes the activity; any other item falls through to the base
            // handling.
            switch (item.getItemId()) {
                case R.id.action_close: {
                    finish();
                    return true;
                }
            }
            return super.onOptionsItemSelected(item);
        }

        @NonNull
        @Override
        public MallModuleFragment mvpView() {
            MallModuleFragment fragment = new MallFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
