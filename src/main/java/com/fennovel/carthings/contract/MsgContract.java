/*
 * Declares the message contract: a paged message list, messages by type, marking read status and a
 * single message detail, with Bundle requests and view callbacks.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

public interface MsgContract {

    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView, AbsPaginationContract.IView {
        void showMsgs(AbsPaginationContract.UpdateType type, List<Msg> msgs);

        /**
         * Unlike showMsgs, typed messages arrive without an UpdateType, so no paging mode travels
         * with them.
         */
        void showTypedMsgs(List<Msg> msgs);

        void onMarkReadStatusResult(boolean successful);

        void showMsgDetail(Msg msg);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void getTypedMsgs(Bundle args);

        void getMsgs(AbsPaginationContract.UpdateType type, Bundle args);

        void markReadStatus(Bundle args);

        void getMsgDetail(Bundle args);
    }
}
