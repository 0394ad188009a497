/*
 * Two requests whose results come back as view callbacks: uploadInfo reports a success flag with a
 * message, and getBezzTags delivers a list of tags. The view also takes on the pre and post
 * request hooks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.CPModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface CPContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void onUploadInfoResult(boolean success, String message);

        void showBezzTags(List<CPModule.BezzTag> bezzTagList);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void uploadInfo(Bundle bundle);

        void getBezzTags(Bundle bundle);
    }
}
