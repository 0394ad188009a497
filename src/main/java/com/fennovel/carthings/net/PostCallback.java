/*
 * Ties a request to a post view: it shows post loading on start, shows failure on error and clears
 * it in onPeace, passing null as the update type; subclasses implement onEcho.
 */
package com.fennovel.carthings.net;

import android.support.annotation.NonNull;

public abstract class PostCallback<T> implements NetCallback<T> {

    private PostIView mView;

    public PostCallback(@NonNull PostIView view) {
        mView = view;
    }

    @Override
    public void onPrepare() {
        mView.showPostPrepareUi(null);
    }

    @Override
    public void onFailure(AppExp exp) {
        mView.showPostFailureUi(null, exp);
    }

    @Override
    public void onPeace() {
        mView.clearPostUi(null);
    }

}
