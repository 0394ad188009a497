/*
 * Declares an upload contract with one Bundle request and a boolean-only result, without PreIView
 * or PostIView.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

public interface UploadAppMetadataContract {

    interface IView extends BaseContract.BaseIView<IPresenter> {
        void onUploadResult(boolean successful);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void uploadMetadata(Bundle args);
    }
}
