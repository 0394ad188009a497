/*
 * Provides two contact screens on one base activity. The base adds the back navigation action
 * after the parent setup and supplies a new ContactPresenter. Each nested subclass sets the same
 * title and picks the fragment it shows: the list screen hosts ContactListFragment and the edit
 * screen hosts ContactFormFragment. Both fragments receive the launching intent's extras as their
 * arguments.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.ContactPresenter;
import com.fennovel.carthings.ui.fragment.ContactFormFragment;
import com.fennovel.carthings.ui.fragment.ContactListFragment;
import com.fennovel.carthings.ui.fragment.ContactModuleFragment;

public abstract class ContactModuleActivity extends AppMvpActivity<ContactModuleFragment, ContactPresenter> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNaviAction();
    }

    public static class ContactListActivity extends ContactModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("联系人");
        }

        @NonNull
        @Override
        public ContactModuleFragment mvpView() {
            ContactListFragment fragment = new ContactListFragment();
            // Whatever the caller put in the intent becomes the fragment's arguments; with no
            // extras, the arguments are set to null.
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }

    @NonNull
    @Override
    public ContactPresenter mvpPresenter() {
        return new ContactPresenter();
    }

    public static class ContactEditActivity extends ContactModuleActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setTitle("联系人");
        }

        @NonNull
        @Override
        public ContactModuleFragment mvpView() {
            ContactFormFragment fragment = new ContactFormFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }
    }
}
