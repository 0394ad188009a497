/*
 * Binds AppListFragment to the message presenter and gives four MsgContract.IView callbacks empty
 * bodies, so a message screen overrides only those it uses, as MsgMainFragment does with
 * showTypedMsgs.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.MsgContract;
import com.fennovel.carthings.data.modle.Msg;

import java.util.List;

/**
 * <pre>
 *      desc   : 消息模块Fragment
 * </pre>
 */
public class MsgModuleFragment extends AppListFragment<MsgContract.IPresenter>
        implements MsgContract.IView{

    @Override
    public void showMsgs(AbsPaginationContract.UpdateType updateType, List<Msg> msgs) {

    }

    @Override
    public void showTypedMsgs(List<Msg> msgs) {

    }

    @Override
    public void showMsgDetail(Msg msg) {

    }

    @Override
    public void onMarkReadStatusResult(boolean isSuccess) {

    }
}
