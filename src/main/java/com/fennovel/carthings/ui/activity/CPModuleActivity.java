/*
 * Car-service-provider screens sharing a CPPresenter and an up arrow; each nested activity sets a
 * title and returns its content fragment from mvpView. CPFormActivity and CPBezzTagListActivity
 * pass the intent extras to their fragments as arguments. CPBlankActivity swaps in its own layout,
 * acti_blank_cp, and supplies no fragment.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.R;
import com.fennovel.carthings.presenter.CPPresenter;
import com.fennovel.carthings.ui.fragment.CPBezzTagListFragment;
import com.fennovel.carthings.ui.fragment.CPFormFragment;
import com.fennovel.carthings.ui.fragment.CPModuleFragment;

public abstract class CPModuleActivity extends AppMvpActivity<CPModuleFragment, CPPresenter> {

    @NonNull
    @Override
    public CPPresenter mvpPresenter() {
        return new CPPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    public static class CPFormActivity extends CPModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("申请车辆服务商");
        }

        @NonNull
        @Override
        public CPModuleFragment mvpView() {
            CPFormFragment fragment = new CPFormFragment();
            // Intent extras become the fragment's arguments; null if the intent had no extras.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class CPBezzTagListActivity extends CPModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("业务列表");
        }

        @NonNull
        @Override
        public CPModuleFragment mvpView() {
            CPBezzTagListFragment fragment = new CPBezzTagListFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    public static class CPBlankActivity extends CPModuleActivity {
        @Override
        protected int getContentView() {
            // Replaces the default layout for this screen only; the base onCreate still looks up
            // the appbar and toolbar ids in it.
            return R.layout.acti_blank_cp;
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("申请车辆服务商");
        }

        @NonNull
        @Override
        public CPModuleFragment mvpView() {
            // Returns null, so this screen provides no content fragment and shows acti_blank_cp
            // alone.
            return null;
        }
    }

}
