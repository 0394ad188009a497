/*
 * Handles a merchants response with the same flow as PaginationCallbackV2, but passes the stored
 * update type, not null, to the pre and post UI methods. Paging ends when the current page reaches
 * the total, when the list is null or empty, or when there is no page info. First loads and
 * refreshes also show or clear the pre UI.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.util.Preconditions;

import io.reactivex.annotations.NonNull;

public abstract class PaginationCallbackTemp<V extends AbsPaginationContract.IView & PreIView & PostIView, T>
        implements NetCallback<MerchantsModule.MerchantsMainV2>
{
    private static final String TAG = PaginationCallbackTemp.class.getCanonicalName();

    private V mView;
    private AbsPaginationContract.UpdateType mType;

    public PaginationCallbackTemp(@NonNull V view, AbsPaginationContract.UpdateType type) {
        mView = view;
        mType = type;
    }

    @Override
    public void onPrepare() {
        mView.showPaginationUi(mType);
    }

    @Override
    public void onEcho(AppEcho<MerchantsModule.MerchantsMainV2> echo) {
        MerchantsModule.MerchantsMainV2 data = echo.data();
        // echo.data() must not be null, because its fields are read straight away.
        PaginationModel.PageInfo pageInfo = data.pageInfo;
        boolean isEnd = true;
        boolean dateNullOrEmpty = Preconditions.isNullOrEmpty(data.list);
        // With currPage 2 of totalPage 5 and a non-empty list, isEnd is false; at 5 of 5, or with
        // an empty list, it is true.
        if (pageInfo != null) isEnd = pageInfo.currPage >= pageInfo.totalPage || dateNullOrEmpty;

        // The else belongs to the inner if, so pages loaded for any other update type leave the
        // pre UI alone.
        if (mType == AbsPaginationContract.UpdateType.DEFAULT || mType == AbsPaginationContract.UpdateType.REFRESH)
            if (dateNullOrEmpty)
                mView.showPreFailureUi(mType, new AppExp(echo.code(), echo.msg()));
            else mView.clearPreUi(mType);
        if (isEnd) mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        else mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
    }

    @Override
    public void onFailure(AppExp exp) {
        mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
        // Only a first load shows the failure in the pre UI; a refresh or a later page uses the
        // post UI.
        if (mType == AbsPaginationContract.UpdateType.DEFAULT) mView.showPreFailureUi(mType, exp);
        else mView.showPostFailureUi(mType, exp);
    }

    @Override
    public void onPeace() {
    }

}
