/*
 * Drives a paginated list view from a response that carries a plain list. It shows the loading UI
 * for the stored update type. It marks the page as ended on a null or empty list and as succeeded
 * otherwise; on failure it marks the page failed and shows the failure UI.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.util.Preconditions;

import io.reactivex.annotations.NonNull;

import java.util.List;

public abstract class PaginationCallback<V extends AbsPaginationContract.IView & PreIView & PostIView, T>
        implements NetCallback<List<T>>
{

    private V mView;
    private AbsPaginationContract.UpdateType mType;

    public PaginationCallback(@NonNull V view, AbsPaginationContract.UpdateType type) {
        mView = view;
        mType = type;
    }

    @Override
    public void onPrepare() {
        mView.showPaginationUi(mType);
    }

    @Override
    public void onEcho(AppEcho<List<T>> echo) {
        List<T> data = echo.data();
        // The end of paging is only detected by an empty page: a page of 10 items reports success
        // even if it was the last one, and the next request then returns the empty page.
        if (Preconditions.isNullOrEmpty(data)) {
            mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_END);
            mView.onDataNotAvailable(mType, new AppExp(echo.code(), echo.msg()));
        } else mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS);
    }

    @Override
    public void onFailure(AppExp exp) {
        mView.onPaginationFinished(mType, AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED);
        mView.showPaginationFailureUi(mType, exp);
    }

    @Override
    public void onPeace() {
    }

}
