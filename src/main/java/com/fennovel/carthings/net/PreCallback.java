/*
 * Ties a request to a pre view for one update type, which is passed to every call: prepare shows
 * pre loading, failure shows pre failure and onPeace clears it. Subclasses implement onEcho with
 * the data.
 */
package com.fennovel.carthings.net;

import android.support.annotation.NonNull;

import com.fennovel.carthings.contract.AbsPaginationContract;

public abstract class PreCallback<T> implements NetCallback<T> {

    private PreIView mView;
    private AbsPaginationContract.UpdateType mUpdateType;

    public PreCallback(AbsPaginationContract.UpdateType type, @NonNull PreIView view) {
        this.mView = view;
        this.mUpdateType = type;
    }

    @Override
    public void onPrepare() {
        mView.showPrePrepareUi(mUpdateType);
    }

    @Override
    public void onFailure(AppExp exp) {
        mView.showPreFailureUi(mUpdateType, exp);
    }

    @Override
    public void onPeace() {
        mView.clearPreUi(mUpdateType);
    }

}
