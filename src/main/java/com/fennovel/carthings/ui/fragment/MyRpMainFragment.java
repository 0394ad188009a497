/*
 * Hosts the rp screen: a header with remaining and total scores, an exchange button and a tabbed
 * pager whose pages are built from the rp info the presenter returns on first show. The pager
 * adapter is only created in showRpInfo, so getRpType, which child list pages call to title their
 * detail screens, needs that call to have happened first; onDestroy unbinds the pages the adapter
 * bound.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyRpModuleAdapter;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;
import com.fennovel.carthings.ui.activity.MallModuleActivity;
import com.fennovel.carthings.util.Views;

public class MyRpMainFragment extends AccountModuleFragment {

    private ViewPager mPager;
    private TabLayout mTabBar;
    private TextView mRemaining;
    private TextView mTotal;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the menu whose action_rp item
        // opens the rp list screen.
        setHasOptionsMenu(true);
        mArgs = ensureArgs();
    }

    @Nullable
    @Override
    public View onGenerateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_pager, container, false);
    }

    @Override
    public void onInitView(View rootView) {
        // These views are looked up through the activity rather than rootView, so the ids must be
        // reachable in the activity's view hierarchy.
        mPager = Views.find(getActivity(), R.id.pager);
        mTabBar = Views.find(getActivity(), R.id.rpTypeBar);
        mRemaining = Views.find(getActivity(), R.id.remaining);
        mTotal = Views.find(getActivity(), R.id.total);

        Views.find(getActivity(), R.id.exchange).setOnClickListener(this);
    }

    public AccountModule.RpModule.RpInfo.RpType getRpType() {
        // Returns the type of the currently selected tab; before showRpInfo has set an adapter
        // there is none to ask.
        MyRpModuleAdapter.MyRpPagerAdapter adapter = (MyRpModuleAdapter.MyRpPagerAdapter) mPager.getAdapter();
        return adapter.getRpType(mTabBar.getSelectedTabPosition());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.exchange) {
            jumpRequireLogin(MallModuleActivity.MallWebActivity.class);
        }
    }

    @Override
    protected void onFirstShow() {
        presenter.getRpInfo(mArgs);
    }

    @Override
    public void showRpInfo(AccountModule.RpModule.RpInfo rpInfo) {
        MyRpModuleAdapter.MyRpPagerAdapter adapter = new MyRpModuleAdapter.MyRpPagerAdapter(mPager, getChildFragmentManager(), rpInfo);
        mPager.setAdapter(adapter);
        // Keeps every page alive off screen, e.g. three tabs give a limit of 2.
        mPager.setOffscreenPageLimit(adapter.getCount() - 1);
        // Old tabs are dropped before setupWithViewPager rebuilds them from the new adapter.
        mTabBar.removeAllTabs();
        mTabBar.setupWithViewPager(mPager, true);

        // Child fragments the fragment manager already holds are handed to the new adapter so it
        // can bind them again.
        adapter.reBindForSavedPages(getChildFragmentManager().getFragments());
        mRemaining.setText(rpInfo.score);
        mTotal.setText(rpInfo.total_score);
        getAssociateActivity().setExpandAppBar(true, true);
    }

    @Override
    public void onDestroy() {
        MyRpModuleAdapter.MyRpPagerAdapter adapter = (MyRpModuleAdapter.MyRpPagerAdapter) mPager.getAdapter();
        // The adapter is null if showRpInfo never ran, in which case there are no pages to unbind.
        if (adapter != null) {
            adapter.unBindForPages(getChildFragmentManager().getFragments());
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.rp, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rp) {
            jumpRequireLogin(AccountModuleActivity.RpListActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
