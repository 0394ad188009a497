/*
 * Hosts the text-upload screen: mvpView wraps PostUploadFragment with the launching intent's
 * extras as its arguments, and mvpPresenter builds a new PostPresenter on each call. onCreate,
 * after super, sets the title and turns on back navigation.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.PostPresenter;
import com.fennovel.carthings.ui.fragment.PostUploadFragment;

public class PostUploadActivity
        extends AppMvpActivity<PostUploadFragment, PostPresenter> {

    @NonNull @Override public PostUploadFragment mvpView() {
        PostUploadFragment fragment = new PostUploadFragment();
        // Extras are forwarded unchanged, or as null if the intent has none.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @NonNull @Override public PostPresenter mvpPresenter() {
        return new PostPresenter();
    }

    @CallSuper @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("文案上传");
        setBackNaviAction();
    }

}
