/*
 * Base for fragment pager adapters that keeps its own FragmentManager reference and remembers the
 * fragment last made primary, so callers can reach the page currently shown.
 */
package com.fennovel.carthings.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class PatchedFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = PatchedFragmentPagerAdapter.class.getSimpleName();

    private final FragmentManager mFragmentManager;
    /**
     * Null until setPrimaryItem first runs.
     */
    private Fragment mCurrentPrimaryItem = null;

    public PatchedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentPrimaryItem = (Fragment) object;
    }

    public Fragment getCurrentShowingFragment() {
        return mCurrentPrimaryItem;
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives the fragments it adds, from the pager's view
     * id and the item id.
     */
    public String getFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
