/*
 * Supplies the driving-track pages of a ViewPager: a history map and city and country web maps.
 * getItem creates a page for each position, gives it the shared arguments and a new
 * DrivingTrackPresenter, and links presenter and fragment to each other. reBindForSavedPages does
 * the same linking for fragments the FragmentManager restored without calling getItem.
 * unBindForPages detaches each presenter from its view. Titles come from a string array whose
 * length sets the page count.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.DrivingTrackPresenter;
import com.fennovel.carthings.ui.fragment.DrivingTrackChinaMapWebFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackCityMapWebFragment;
import com.fennovel.carthings.ui.fragment.DrivingTrackHisMapFragment;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class TrackPagerAdapter extends PatchedFragmentPagerAdapter {

    private static final String TAG = TrackPagerAdapter.class.getSimpleName();

    private final String[] TITLES;
    private ViewPager mPager;
    private Bundle mArgs;

    public TrackPagerAdapter(ViewPager vp, FragmentManager fm, Bundle args) {
        super(fm);
        mPager = vp;
        mArgs = args;
        // The page count equals this array's length, but getItem only builds positions 0 to 2 and
        // throws beyond that. The array therefore needs no more than three entries.
        TITLES = vp.getResources().getStringArray(R.array.trackPageTitles);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.w(TAG, "getItem >>> " + position);
        MvpFragment f;


        switch (position) {
            case 0:
                f = new DrivingTrackHisMapFragment();
                break;
            case 1:
                f = new DrivingTrackCityMapWebFragment();
                break;
            case 2:
                f = new DrivingTrackChinaMapWebFragment();
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> " + position);
        }

        BaseContract.BaseIPresenter presenter = createPresenterByPage(f);

        // The same mArgs Bundle is handed to every page. Binding runs both ways, fragment to
        // presenter and presenter to view, so each side holds the other.
        f.setArguments(mArgs);
        f.bindPresenter(presenter);
        presenter.bindView(f);

        return f;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; with three titles, position 4 maps to index
        // 1.
        return TITLES[position % TITLES.length];
    }

    /**
     * Restored fragments come back without presenters, so each MvpFragment gets a new one linked
     * both ways. Other fragment types are ignored, and a null or empty list returns at once.
     */
    public void reBindForSavedPages(List<Fragment> savedFragments) {
        if (Preconditions.isNullOrEmpty(savedFragments)) return;

        for (Fragment f : savedFragments) {
            if (f instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = createPresenterByPage(f);
                if (presenter != null) {
                    MvpFragment pf = (MvpFragment) f;
                    pf.bindPresenter(presenter);
                    presenter.bindView(pf);
                }
            }
        }
    }

    /**
     * Only the presenter side is unlinked. The fragment keeps its presenter reference, and
     * fragments with no presenter are skipped.
     */
    public void unBindForPages(List<Fragment> fragments) {
        if (Preconditions.isNullOrEmpty(fragments)) return;

        for (Fragment f : fragments) {
            if (f instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = ((MvpFragment) f).getPresenter();
                if (presenter != null) {
                    presenter.unbindView();
                }
            }
        }
    }

    // every track page shares the same presenter type
    private BaseContract.BaseIPresenter createPresenterByPage(Fragment page) {
        return new DrivingTrackPresenter();
    }

    /**
     * Positions 1 and 2 get their own fixed ids. Position 0 and any other position share the
     * default id.
     */
    @Override
    public long getItemId(int position) {
        long id;
        switch (position){
            case 1:
                id = 2131296985L;
                break;
            case 2:
                id = 2131296986L;
                break;
            default:
                id =  2131296987L;
                break;
        }

        return id;
    }
}
