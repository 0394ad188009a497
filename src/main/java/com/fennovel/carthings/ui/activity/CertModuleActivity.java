/*
 * Identity-verification screens sharing a CertPresenter and an up arrow, plus a bank-branch search
 * screen. Each nested activity sets its title from a string resource or literal and returns a new
 * fragment from mvpView. Only BankForkSearchActivity forwards the intent extras to its fragment;
 * the others create theirs without arguments. The search screen also puts a custom view inflated
 * from toolbar_search into the toolbar.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.CertPresenter;
import com.fennovel.carthings.ui.fragment.BankForkSearchFragment;
import com.fennovel.carthings.ui.fragment.CertBcV2Fragment;
import com.fennovel.carthings.ui.fragment.CertFourthFragment;
import com.fennovel.carthings.ui.fragment.CertIcV2Fragment;
import com.fennovel.carthings.ui.fragment.CertMainV2Fragment;
import com.fennovel.carthings.ui.fragment.CertMerV2Fragment;
import com.fennovel.carthings.ui.fragment.CertModuleFragment;

/**
 * 实名认证 Activity 模块
 */
public abstract class CertModuleActivity extends AppMvpActivity<CertModuleFragment, CertPresenter> {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the toolbar is the support action bar, so every screen
        // in this module gets an up arrow.
        setBackNaviAction();
    }

    @NonNull
    @Override
    public CertPresenter mvpPresenter() {
        return new CertPresenter();
    }


    public static class CertMainActivity extends CertModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("实名认证");
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            // Created without arguments, so nothing from the launching intent reaches this
            // fragment through getArguments.
            return new CertMainV2Fragment();
        }

    }

    public static class CertIcActivity extends CertModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.title_cert_ic);
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            return new CertIcV2Fragment();
        }

    }

    public static class CertBcActivity extends CertModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.title_cert_bc);
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            // Like the other verification fragments here, it gets no intent extras.
            return new CertBcV2Fragment();
        }

    }

    public static class CertFourthActivity extends CertModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.title_cert_advance);
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            return new CertFourthFragment();
        }
    }

    //商户实名
    public static class CertMerActivity extends CertModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.title_cert_merchants);
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            return new CertMerV2Fragment();
        }

    }

    //银行开户网点搜索
    public static class BankForkSearchActivity extends CertModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.title_search_fork_bank);
            // Inflates toolbar_search into the action bar using the layout's own size with
            // centered gravity. The returned view is not kept here, but getCustomViewForToolbar
            // can fetch it later.
            setCustomViewForToolbar(R.layout.toolbar_search);
            setBackNaviAction();
        }

        @NonNull
        @Override
        public CertModuleFragment mvpView() {
            // This is the only screen in this module that passes the intent extras on as fragment
            // arguments.
            BankForkSearchFragment fragment = new BankForkSearchFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

    }

}
