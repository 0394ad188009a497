package com.fennovel.carthings.ui.activity;

import android.support.annotation.NonNull;

import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.ui.fragment.MvpFragment;

/**
 * 承载一个 MvpFragment 的 Activity：由子类给出 View (Fragment) 和 Presenter，这里把两者双向绑定
 */
public abstract class MvpActivity<V extends MvpFragment<? super P>, P extends BaseContract.BaseIPresenter<? super V>>
        extends BaseActivity<V> {

    @NonNull
    public abstract V mvpView();

    @NonNull
    public abstract P mvpPresenter();

    @Override
    protected V onCreateFragment() {
        V view = mvpView();
        // 返回 null 的页面 (如订单页) 由自己的 pager 承载内容
        if (view != null) bind(view);
        return view;
    }

    /**
     * 重建后 Fragment 由 FragmentManager 恢复，presenter 不会恢复，重新绑定一个
     */
    @Override
    protected void onRestoreFragment(V fragment) {
        bind(fragment);
    }

    private void bind(V view) {
        P presenter = mvpPresenter();
        if (presenter == null) return;
        view.bindPresenter(presenter);
        presenter.bindView(view);
    }
}
