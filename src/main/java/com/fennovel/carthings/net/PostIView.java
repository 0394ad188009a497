/*
 * Post-style UI hooks that a network request drives: showing loading, reporting success or
 * failure, and clearing loading, with most hooks taking the pagination update type.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.contract.AbsPaginationContract;

public interface PostIView {

    /**
     * 显示 Loading Ui
     */
    void showPostPrepareUi(AbsPaginationContract.UpdateType type);

    /**
     * 网络请求完成的回调
     */
    void showPostSuccessUi();

    /**
     * 网络请求失败
     */
    void showPostFailureUi(AbsPaginationContract.UpdateType type, AppExp exp);

    /**
     * 清除loading ui
     */
    void clearPostUi(AbsPaginationContract.UpdateType type);

}
