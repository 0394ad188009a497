/*
 * Holds the fuel-statistics and fuel-report screens as nested activities over one MVP base. The
 * abstract base turns on back navigation and builds a new OilPresenter on each call, and each
 * subclass creates its own OilModuleFragment subtype in mvpView and passes the launching intent's
 * extras through as that fragment's arguments. Subclasses call super.onCreate first and then set
 * their title. OilDetailActivity also supplies its own layout and keeps the app bar collapsed.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.OilPresenter;
import com.fennovel.carthings.ui.fragment.OilModuleFragment;
import com.fennovel.carthings.ui.fragment.OilRankingFragment;
import com.fennovel.carthings.ui.fragment.OilReportFormFragment;
import com.fennovel.carthings.ui.fragment.OilReportListFragment;
import com.fennovel.carthings.ui.fragment.OilStatDetailFragment;
import com.fennovel.carthings.ui.fragment.OilStatFragment;
import com.fennovel.carthings.ui.fragment.OilStatListFragment;

public abstract class OilModuleActivity
        extends AppMvpActivity<OilModuleFragment, OilPresenter> {

    @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackNaviAction();
    }

    /**
     * Returns a new presenter per call; no instance is shared between screens.
     */
    @NonNull @Override public OilPresenter mvpPresenter() {
        return new OilPresenter();
    }

    public static class OilStatActivity extends OilModuleActivity {

        /**
         * The intent extras, which are null if the intent has none, become the fragment's
         * arguments unchanged.
         */
        @NonNull @Override public OilModuleFragment mvpView() {
            OilStatFragment fragment = new OilStatFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("节油专家");
        }
    }

    /**
     * Shares its title with OilStatActivity and OilDetailActivity but shows the list fragment.
     */
    public static class OilStatListActivity extends OilModuleActivity {

        @NonNull @Override public OilModuleFragment mvpView() {
            OilStatListFragment fragment = new OilStatListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("节油专家");
        }
    }

    public static class OilDetailActivity extends OilModuleActivity {

        @NonNull @Override public OilModuleFragment mvpView() {
            OilStatDetailFragment fragment = new OilStatDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        /**
         * Collapses the app bar after setting the title, unlike the other fuel screens, which
         * leave the app bar as the base sets it.
         */
        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("节油专家");
            setExpandAppBar(false, false);
        }

        /**
         * The only fuel screen that swaps the layout, to acti_oil_stat.
         */
        @Override protected int getContentView() {
            return R.layout.acti_oil_stat;
        }
    }

    /**
     * Shows OilRankingFragment under its own title.
     */
    public static class OilRankingListActivity extends OilModuleActivity {

        @NonNull @Override public OilModuleFragment mvpView() {
            OilRankingFragment fragment = new OilRankingFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("耗油排名");
        }
    }

    /**
     * OilReportListActivity and OilReportFormActivity share one title and differ only in the
     * fragment they create.
     */
    public static class OilReportListActivity extends OilModuleActivity {

        @NonNull @Override public OilModuleFragment mvpView() {
            OilReportListFragment fragment = new OilReportListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("加油报告");
        }
    }

    public static class OilReportFormActivity extends OilModuleActivity {

        @NonNull @Override public OilModuleFragment mvpView() {
            OilReportFormFragment fragment = new OilReportFormFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("加油报告");
        }
    }
}
