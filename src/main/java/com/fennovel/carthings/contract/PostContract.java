/*
 * Declares the contract for posts: paged Post items through the typed pagination view, posting
 * copywriting, and saving a list of pictures to external storage.
 */
package com.fennovel.carthings.contract;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;

import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface PostContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView<Post> {
        void onPostCopywritingSuccessful(AppEcho<Void> echo);

        void onOnePicSaveSuccessful();
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>, AbsPaginationContract.IPresenter {
        void postCopywriting(Bundle args);

        /**
         * The annotation lets Android lint flag callers that do not hold WRITE_EXTERNAL_STORAGE;
         * it does not request the permission at runtime.
         */
        @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        void downloadPicsAndSave2SDCard(List<String> urls);
    }
}
