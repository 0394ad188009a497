package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.SharePresenter;
import com.fennovel.carthings.ui.fragment.ShareQrCodeFragment;

/**
 * 我的二维码：ShareQrCodeFragment 与 SharePresenter，intent 的 extras 原样交给 fragment
 */
public class ShareQrCodeActivity extends AppMvpActivity<ShareQrCodeFragment, SharePresenter> {

    @NonNull @Override public ShareQrCodeFragment mvpView() {
        ShareQrCodeFragment fragment = new ShareQrCodeFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @NonNull @Override public SharePresenter mvpPresenter() {
        return new SharePresenter();
    }

    @CallSuper
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的二维码");
        setBackNaviAction();
    }
}
