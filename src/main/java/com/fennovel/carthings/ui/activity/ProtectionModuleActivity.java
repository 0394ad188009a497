/*
 * Holds the vehicle-protection screens as nested activities over one MVP base. The abstract base
 * turns on back navigation and builds a new ProtectionPresenter on each call. Each subclass
 * creates its own ProtectionModuleFragment subtype in mvpView from the launching intent's extras,
 * and sets its title after super.onCreate.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.ProtectionPresenter;
import com.fennovel.carthings.ui.fragment.ProtectionAntiTheftFragment;
import com.fennovel.carthings.ui.fragment.ProtectionCallFragment;
import com.fennovel.carthings.ui.fragment.ProtectionModuleFragment;

public abstract class ProtectionModuleActivity
        extends AppMvpActivity<ProtectionModuleFragment, ProtectionPresenter> {

    @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackNaviAction();
    }

    @NonNull @Override public ProtectionPresenter mvpPresenter() {
        return new ProtectionPresenter();
    }

    public static class ProtectionAntiTheftActivity extends ProtectionModuleActivity {

        /**
         * Intent extras become the fragment's arguments unchanged, or null if there are none.
         */
        @NonNull @Override public ProtectionModuleFragment mvpView() {
            ProtectionAntiTheftFragment fragment = new ProtectionAntiTheftFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("车辆防盗");
        }
    }

    /**
     * Same pattern as ProtectionAntiTheftActivity, with ProtectionCallFragment as its content.
     */
    public static class ProtectionCallActivity extends ProtectionModuleActivity {

        @NonNull @Override public ProtectionModuleFragment mvpView() {
            ProtectionCallFragment fragment = new ProtectionCallFragment();
            fragment.setArguments(getIntent().getExtras());
            return fragment;
        }

        @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTitle("碰撞呼救");
        }
    }
}
