/*
 * Supplies the two post-list pages of a ViewPager, both SharePostFragment instances that differ
 * only in the post type string passed in their arguments. Each page created by getItem gets its
 * own PostPresenter bound both ways. Pages the FragmentManager restores get presenters again
 * through reBindForSavedPages and are detached through unBindForPages. Titles come from the
 * postPageTitles string array.
 */
package com.fennovel.carthings.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.presenter.PostPresenter;
import com.fennovel.carthings.ui.fragment.MvpFragment;
import com.fennovel.carthings.ui.fragment.SharePostFragment;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.util.List;

public class PostPagerAdapter extends PatchedFragmentPagerAdapter {

    private static final String TAG = PostPagerAdapter.class.getSimpleName();

    private final String[] TITLES;

    private ViewPager mPager;

    public PostPagerAdapter(ViewPager pager, FragmentManager fm) {
        super(fm);
        mPager = pager;
        TITLES = mPager.getResources().getStringArray(R.array.postPageTitles);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.w(TAG, "getItem >>> " + position);
        MvpFragment page;
        String reqType;
        // Position 0 requests type "1" and position 1 requests type "2". Any other position
        // throws, so the title array may hold at most two entries.
        switch (position) {
            case 0:
                reqType = "1";
                break;
            case 1:
                reqType = "2";
                break;
            default:
                throw new IllegalStateException("can not create page for position >>> " + position);
        }
        page = new SharePostFragment();
        BaseContract.BaseIPresenter presenter = createPresenterByPage(page);
        page.bindPresenter(presenter);
        presenter.bindView(page);
        Bundle args = new Bundle();
        // The type is passed under the key "post_type".
        args.putString("post_type", reqType);
        page.setArguments(args);
        Logger.e(TAG, "mArgs>>>" + args);
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position % TITLES.length];
    }

    public void reBindForSavedPages(List<Fragment> savedPages) {
        if (Preconditions.isNullOrEmpty(savedPages)) return;
        for (Fragment p : savedPages) {
            if (p instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = createPresenterByPage(p);
                if (presenter != null) {
                    ((MvpFragment) p).bindPresenter(presenter);
                    presenter.bindView((MvpFragment) p);
                }
            }
        }
    }

    public void unBindForPages(List<Fragment> pages) {
        if (Preconditions.isNullOrEmpty(pages)) return;
        for (Fragment p : pages) {
            if (p instanceof MvpFragment) {
                BaseContract.BaseIPresenter presenter = ((MvpFragment) p).getPresenter();
                if (presenter != null) presenter.unbindView();
            }
        }
    }

    /**
     * Returns a fresh PostPresenter whatever page it is given.
     */
    private BaseContract.BaseIPresenter createPresenterByPage(Fragment page) {
        return new PostPresenter();
    }

    @Override
    public long getItemId(int position) {
        switch (position) {
            case 1:
                return R.id.item_id_post_square;
        }
        return R.id.item_id_post_my;
    }
}
