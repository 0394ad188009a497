package com.fennovel.carthings.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.PostPagerAdapter;
import com.fennovel.carthings.presenter.PostPresenter;
import com.fennovel.carthings.ui.fragment.SharePostFragment;
import com.fennovel.carthings.util.Views;

/**
 * 推广文案："我的"与"广场"两页 SharePostFragment，由 PostPagerAdapter 按 post_type 建页并各配一个 PostPresenter
 */
public class SharePostActivity extends AppMvpActivity<SharePostFragment, PostPresenter> {

    private PostPagerAdapter mPagerAdapter;

    @Override protected int getContentView() {
        return R.layout.acti_pager;
    }

    @NonNull @Override public SharePostFragment mvpView() {
        return null;
    }

    @NonNull @Override public PostPresenter mvpPresenter() {
        return null;
    }

    @CallSuper
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推广文案");
        setBackNaviAction();

        TabLayout tabLayout = Views.find(this, R.id.tabBar);
        ViewPager pager = Views.find(this, R.id.pager);
        mPagerAdapter = new PostPagerAdapter(pager, getSupportFragmentManager());
        pager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(pager, true);
        // 重建后 FragmentManager 恢复的页面重新配 presenter
        mPagerAdapter.reBindForSavedPages(getSupportFragmentManager().getFragments());
    }

    @SuppressLint("RestrictedApi")
    @Override protected void onDestroy() {
        super.onDestroy();
        mPagerAdapter.unBindForPages(getSupportFragmentManager().getFragments());
    }
}
