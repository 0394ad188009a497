/*
 * Declares the sharing contract, with two Bundle requests for share info and share content and two
 * view methods that both take a ShareInfo.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface ShareContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
        void showShareInfo(ShareInfo shareInfo);

        void handleShareContent(ShareInfo shareInfo);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getShareInfo(Bundle args);

        void getShareContent(Bundle args);
    }
}
