/*
 * Message-center screens built on the MVP base, each pairing a MsgPresenter with one message
 * fragment. The abstract parent adds back navigation and creates the presenter. Each nested
 * activity creates its fragment in mvpView and passes the intent's extras on as the fragment's
 * arguments. The detail and list screens take their title from the "activityTitle" extra.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.MsgPresenter;
import com.fennovel.carthings.ui.fragment.MsgDetailFragment;
import com.fennovel.carthings.ui.fragment.MsgListFragment;
import com.fennovel.carthings.ui.fragment.MsgMainFragment;
import com.fennovel.carthings.ui.fragment.MsgModuleFragment;

public abstract class MsgModuleActivity extends AppMvpActivity<MsgModuleFragment, MsgPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every nested message activity before that activity sets its title.
        setBackNaviAction();
    }

    @NonNull
    @Override
    public MsgPresenter mvpPresenter() {
        // A new presenter is created on every call.
        return new MsgPresenter();
    }

    public static class MsgMainActivity extends MsgModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("消息中心");
        }

        @NonNull
        @Override
        public MsgModuleFragment mvpView() {
            MsgModuleFragment fragment = new MsgMainFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class MsgDetailActivity extends MsgModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title comes from the "activityTitle" intent extra and is null when the caller
            // leaves it out.
            setTitle(getIntent().getStringExtra("activityTitle"));
        }

        @NonNull
        @Override
        public MsgModuleFragment mvpView() {
            MsgModuleFragment fragment = new MsgDetailFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static class MsgListActivity extends MsgModuleActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Like the detail screen, the title comes from the caller's "activityTitle" extra.
            setTitle(getIntent().getStringExtra("activityTitle"));
        }

        @NonNull
        @Override
        public MsgModuleFragment mvpView() {
            MsgModuleFragment fragment = new MsgListFragment();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
