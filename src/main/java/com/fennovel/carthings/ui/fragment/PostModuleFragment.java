/*
 * Extends AppFragment rather than AppListFragment, so the pagination callbacks here do nothing: no
 * loading, empty or error page, and no error handling, unless a subclass overrides them. Posts
 * delivered to showItems, and the copywriting and picture-save callbacks, are likewise dropped by
 * default.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.PostContract;
import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;

import java.util.List;

/**
 * 文案模块Fragment：PostContract.IView 的空实现，子类只覆盖自己处理的回调
 */
public class PostModuleFragment extends AppFragment<PostContract.IPresenter> implements PostContract.IView {

    @Override public void onPostCopywritingSuccessful(AppEcho<Void> echo) { }
    @Override public void onOnePicSaveSuccessful() { }

    @Override public void showPaginationUi(AbsPaginationContract.UpdateType updateType) { }
    @Override public void showPaginationFailureUi(AbsPaginationContract.UpdateType updateType, AppExp e) { }
    @Override public void showItems(AbsPaginationContract.UpdateType updateType, List<Post> items) { }
    @Override public void onDataNotAvailable(AbsPaginationContract.UpdateType updateType, AppExp e) { }
    @Override public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState paginationState) { }
}
