package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.PostPresenter;
import com.fennovel.carthings.ui.fragment.SharePostFragment;

/**
 * 推广文案：SharePostFragment 与 PostPresenter，intent 的 extras 原样交给 fragment
 */
public class SharePostActivity extends AppMvpActivity<SharePostFragment, PostPresenter> {

    @NonNull @Override public SharePostFragment mvpView() {
        SharePostFragment fragment = new SharePostFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @NonNull @Override public PostPresenter mvpPresenter() {
        return new PostPresenter();
    }

    @CallSuper
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推广文案");
        setBackNaviAction();
    }
}
