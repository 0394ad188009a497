/*
 * Hosts the account screens as small nested activities over one abstract base: withdrawal, bank
 * card list, Alipay account, withdrawal list, Rp list, Rp main, income main and trade detail. The
 * base supplies an AccountPresenter and, in its onCreate, the back navigation action. Each nested
 * class picks its fragment, hands the launching intent's extras to it as arguments, and sets a
 * title after super.onCreate. Two of them also use their own layout and turn off the expanded app
 * bar.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.AccountPresenter;
import com.fennovel.carthings.ui.fragment.AccountModuleFragment;
import com.fennovel.carthings.ui.fragment.AlipayAccountSetupFragment;
import com.fennovel.carthings.ui.fragment.BankCardsExtractFragment;
import com.fennovel.carthings.ui.fragment.ExtractCashFragment;
import com.fennovel.carthings.ui.fragment.MyIncomeMainFragment;
import com.fennovel.carthings.ui.fragment.MyRpMainFragment;
import com.fennovel.carthings.ui.fragment.MyRpOutListFragment;
import com.fennovel.carthings.ui.fragment.MyTradeDetailFragment;
import com.fennovel.carthings.ui.fragment.MyWithdrawListFragment;

/**
 * <p>
 * 账户模块Activity
 */
public abstract class AccountModuleActivity extends AppMvpActivity<AccountModuleFragment, AccountPresenter> {

    /**
     * Withdrawal screen backed by ExtractCashFragment, with its title taken from a string
     * resource.
     */
    public static class ExtractCashActivity extends AccountModuleActivity {
        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new ExtractCashFragment();
            // The extras are passed on as they are, so the fragment gets null arguments when the
            // launching intent carried none.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @NonNull
        @Override
        public AccountPresenter mvpPresenter() {
            return new AccountPresenter();
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle(R.string.withdraw);
        }
    }

    /**
     * Bank card list screen backed by BankCardsExtractFragment, with a fixed title.
     */
    public static class BankCardsExtractActivity extends AccountModuleActivity {
        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new BankCardsExtractFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @NonNull
        @Override
        public AccountPresenter mvpPresenter() {
            return new AccountPresenter();
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("银行卡列表");
        }
    }

    /**
     * Alipay account setup screen; like its siblings it builds a new AccountPresenter and forwards
     * the intent extras to its fragment.
     */
    public static class AlipayAccountSetupActivity extends AccountModuleActivity {
        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new AlipayAccountSetupFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @NonNull
        @Override
        public AccountPresenter mvpPresenter() {
            return new AccountPresenter();
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setBackNaviAction();
            setTitle("支付宝账户");
        }
    }

    /**
     * Withdrawal list screen; both its presenter and its back navigation come from the base class.
     */
    public static class WithdrawListActivity extends AccountModuleActivity {
        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new MyWithdrawListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.withdraw_list);
        }
    }

    /**
     * Rp list screen on MyRpOutListFragment; presenter and back navigation come from the base
     * class.
     */
    public static class RpListActivity extends AccountModuleActivity {
        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new MyRpOutListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle(R.string.rp_list);
        }
    }

    /**
     * Rp main screen with its own layout and the app bar not expanded.
     */
    public static class RpMainActivity extends AccountModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("我的红包");
            setExpandAppBar(false);
        }

        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new MyRpMainFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        /**
         * Overrides the superclass layout choice so this screen inflates acti_my_rp.
         */
        @Override
        protected int getContentView() {
            return R.layout.acti_my_rp;
        }
    }

    /**
     * Income main screen, built like RpMainActivity but with MyIncomeMainFragment and the
     * acti_my_income layout.
     */
    public static class IncomeMainActivity extends AccountModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("我的收入");
            setExpandAppBar(false);
        }

        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new MyIncomeMainFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.acti_my_income;
        }
    }

    /**
     * Trade detail screen whose title is chosen by the caller.
     */
    public static class TradeDetailActivity extends AccountModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title is whatever the caller stored under "activityTitle"; when that extra is
            // missing, getStringExtra returns null and null is passed to the title view.
            setTitle(getIntent().getStringExtra("activityTitle"));
        }

        @NonNull
        @Override
        public AccountModuleFragment mvpView() {
            AccountModuleFragment fragment = new MyTradeDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }



    /**
     * Default presenter for every nested screen that does not override it; each call returns a new
     * AccountPresenter.
     */
    @NonNull
    @Override
    public AccountPresenter mvpPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every nested screen through its super.onCreate call, so back navigation is set
        // even where a subclass never sets it.
        setBackNaviAction();
    }
}
