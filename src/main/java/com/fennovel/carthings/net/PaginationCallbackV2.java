/*
 * Handles a response wrapped in PaginationModel. It shows the loading UI, works out from the page
 * info and list whether paging has ended, and reports end, success or failure to the view. On a
 * DEFAULT or REFRESH update, an empty list shows the pre failure UI and a non-empty one clears it.
 * These pre and post UI calls get null in place of the update type.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.util.Preconditions;

import io.reactivex.annotations.NonNull;

public abstract class PaginationCallbackV2<V extends AbsPaginationContract.IView & PreIView & PostIView, T>
        implements NetCallback<PaginationModel<T>>
{
    private static final String TAG = PaginationCallbackV2.class.getCanonicalName();

    private V mView;
    private AbsPaginationContract.UpdateType mType;

    public PaginationCallbackV2(@NonNull V view, AbsPaginationContract.UpdateType type) {
        mView = view;
        mType = type;
    }

    @Override
    public void onPrepare() {
        mView.showPaginationUi(mType);
    }

    @Override
    public void onEcho(AppEcho<PaginationModel<T>> echo) {
        PaginationModel<T> data = echo.data();
        PaginationModel.PageInfo pageInfo = data.pageInfo;
        boolean isEnd = true;
        boolean dateNullOrEmpty = Preconditions.isNullOrEmpty(data.list);
        // isEnd stays true when pageInfo is null; otherwise currPage 3 of totalPage 3 ends paging,
        // while page 1 of 3 with items does not.
        if (pageInfo != null) isEnd = pageInfo.currPage >= pageInfo.totalPage || dateNullOrEmpty;

        if (mType == AbsPaginationContract.UpdateType.DEFAULT || mType == AbsPaginationContract.UpdateType.REFRESH)
            if (dateNullOrEmpty)
                mView.showPreFailureUi(null, new AppExp(echo.code(), echo.msg()));
            else mView.clearPreUi(null);
        if (isEnd) mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        else mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
    }

    @Override
    public void onFailure(AppExp exp) {
        mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
        if (mType == AbsPaginationContract.UpdateType.DEFAULT) mView.showPreFailureUi(null, exp);
        else mView.showPostFailureUi(null, exp);
    }

    @Override
    public void onPeace() {
    }

}
