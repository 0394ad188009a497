/*
 * Bank card management screen: a BankCardsManageFragment that receives the launching intent's
 * extras as arguments, a new AccountPresenter, back navigation and a title from a string resource.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.AccountPresenter;
import com.fennovel.carthings.ui.fragment.BankCardsManageFragment;

public class BankCardsManageActivity extends AppMvpActivity<BankCardsManageFragment,AccountPresenter> {
    @NonNull
    @Override
    public BankCardsManageFragment mvpView() {
        BankCardsManageFragment fragment = new BankCardsManageFragment();
        // The extras pass through unchanged and are null when the launching intent carried none.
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
        // Runs after super.onCreate, which creates the toolbar title view this call writes to.
        setTitle(R.string.bc_manage);
    }
}
