/*
 * Callbacks a presenter drives on its view to show preparing, success and failure states and clear
 * them, each keyed by update type.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.contract.AbsPaginationContract;

/**描述：Presenter 层在执行请求后的状态回调*/
public interface PreIView
{
    void showPrePrepareUi(AbsPaginationContract.UpdateType type);
    void showPreSuccessUi();
    void showPreFailureUi(AbsPaginationContract.UpdateType type, AppExp exp);
    void clearPreUi(AbsPaginationContract.UpdateType type);
}
