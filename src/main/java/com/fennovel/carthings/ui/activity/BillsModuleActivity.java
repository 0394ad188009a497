/*
 * Bills screens on AppMvpActivity: the shared base gives each screen a BillsPresenter and an up
 * arrow. Each nested activity only sets its title and returns its content fragment from mvpView.
 * Both pass the launching intent's extras to that fragment as arguments.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.BillsPresenter;
import com.fennovel.carthings.ui.fragment.BillsDetailFragment;
import com.fennovel.carthings.ui.fragment.BillsFragment;
import com.fennovel.carthings.ui.fragment.BillsModuleFragment;

public abstract class BillsModuleActivity extends AppMvpActivity<BillsModuleFragment, BillsPresenter> {

    @NonNull
    @Override
    public BillsPresenter mvpPresenter() {
        return new BillsPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so it acts on the toolbar installed there.
        setBackNaviAction();
    }

    public static class BillsListActivity extends BillsModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("账单");
        }

        @NonNull
        @Override
        public BillsModuleFragment mvpView() {
            BillsFragment fragment = new BillsFragment();
            // getExtras is null when the intent carried none, and the fragment then gets null
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class BillsDetailActivity extends BillsModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("账单详情");
        }

        @NonNull
        @Override
        public BillsModuleFragment mvpView() {
            BillsDetailFragment fragment = new BillsDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

}
