/*
 * Holds the presenter passed in by bindPresenter and ties its start and stop to the fragment's
 * onStart and onDestroy.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.fennovel.carthings.contract.BaseContract;

/**
 * MVP 的 View 层 Fragment：持有 presenter，由宿主 (MvpActivity、各 PagerAdapter) 双向绑定
 */
public abstract class MvpFragment<P extends BaseContract.BaseIPresenter> extends Fragment
        implements BaseContract.BaseIView<P> {

    protected P presenter;

    @Override
    public void bindPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter may not be bound yet, so both lifecycle hooks check it for null.
        if (presenter != null) presenter.start();
    }

    @Override
    public void onDestroy() {
        // 页面销毁时取消还在进行中的请求
        if (presenter != null) presenter.stop();
        super.onDestroy();
    }
}
