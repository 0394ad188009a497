/*
 * Splits a flat menu list into pages of eight and serves each page to a ViewPager as a
 * MenuListFragment. invalidate() rebuilds the pages, notifies the pager, then walks the fragments
 * the FragmentManager already holds. Those whose saved "pos" still falls within the new page count
 * get their new page, and the rest are removed. getItemPosition applies the same "pos" test, so
 * the pager keeps existing pages in place and drops only the ones past the end.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.ui.fragment.MenuListFragment;
import com.fennovel.carthings.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CarFunPagerAdapter extends PatchedFragmentPagerAdapter {

    private List<ArrayList<HomeModule.Menu>> mMenus = new ArrayList<>();

    public CarFunPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Existing fragments are not recreated by the pager, so refreshPages is what pushes the new
     * data into them.
     */
    public void invalidate(List<HomeModule.Menu> items) {
        mMenus = pageMenus(items);
        notifyDataSetChanged();
        refreshPages();
    }

    /**
     * Each MenuListFragment gets the page of its saved "pos". Any beyond the new page count are
     * removed, and commitAllowingStateLoss lets this run after state is saved.
     */
    private void refreshPages() {
        List<Fragment> fs = getFragmentManager().getFragments();
        for (Fragment fragment : fs) {
            if (fragment instanceof MenuListFragment) {
                MenuListFragment f = (MenuListFragment) fragment;
                int pos = f.getArguments().getInt("pos");
                if (pos < mMenus.size()) {
                    f.invalidate(mMenus.get(pos));
                } else {
                    getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
        }
    }

    private List<ArrayList<HomeModule.Menu>> pageMenus(List<HomeModule.Menu> menus) {
        final List<ArrayList<HomeModule.Menu>> pages = new ArrayList<>();
        if (Preconditions.isNullOrEmpty(menus)) return pages;
        // Example: 19 menus give pages of 8, 8 and 3, because cnt returns to 0 after the eighth
        // item and that starts a new page.
        final int perPageCnt = 8;
        int cnt = 0;
        List<HomeModule.Menu> page = null;
        for (HomeModule.Menu m : menus) {
            if (cnt > (perPageCnt - 1)) cnt = 0;
            if (cnt == 0) {
                page = new ArrayList<>();
                // The page is stored before it is filled, so the items added through the page
                // reference land in the stored list.
                pages.add((ArrayList<HomeModule.Menu>) page);
            }
            page.add(m);
            cnt++;
        }
        return pages;
    }

    @Override
    public Fragment getItem(int position) {
        MenuListFragment fragment = new MenuListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putSerializable("items", mMenus.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Bundle args = ((Fragment) object).getArguments();
        int pos = args.getInt("pos");
        // Example: with 3 pages, a fragment saved with pos 3 gets POSITION_NONE and is dropped,
        // while pos 0 to 2 stay unchanged and are refreshed by refreshPages.
        return pos < getCount() ? POSITION_UNCHANGED : POSITION_NONE;
    }
}
