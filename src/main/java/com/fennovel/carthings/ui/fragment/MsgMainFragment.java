/*
 * Shows the message types in a list: each onResume asks the presenter for typed messages through
 * the inherited args, and showTypedMsgs replaces the adapter contents with the result. The swipe
 * layout serves only as a loading spinner, turned on by showPrePrepareUi and off by clearPreUi,
 * onStop and onUnLogin. Tapping a row passes its id, type and title through args and opens the
 * message list activity, and empty and error clicks repeat the same request.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MsgTypeAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.ui.activity.MsgModuleActivity;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

/**
 * <pre>
 *      desc   : 消息主界面
 * </pre>
 */
public class MsgMainFragment extends MsgModuleFragment {
    private static final String TAG = MsgMainFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private MsgTypeAdapter mAdapter;

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new MsgTypeAdapter(getContext());
        mList.setAdapter(mAdapter);
        mAdapter
                .clickTargets(R.id.msgItem)
                .listenClickEvent(this);
        // Swipe-to-refresh is off, so the user can't pull to reload; the spinner only turns on
        // through showPrePrepareUi, and reloading happens on each resume.
        mRefreshHolder.setEnabled(false);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // getChildAdapterPosition gives -1 when the view is not inside an item or the item is
        // being removed, so such taps are dropped before getItem is called.
        if (pos < 0) return;
        Msg msg = mAdapter.getItem(pos);
        // The id, type and title of the tapped message are set on args before jump opens
        // MsgListActivity.
        Datas.argsOf(args,
                "id", msg.id,
                "type", msg.type,
                "activityTitle", msg.title
        );
        jump(MsgModuleActivity.MsgListActivity.class);
    }

    @RequireLogin
    private void getMsgList() {
        presenter.getTypedMsgs(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from MsgListActivity, not only the first
        // show.
        getMsgList();
    }


    @Override
    public void showTypedMsgs(List<Msg> msgs) {
        mAdapter.invalidate(msgs);
    }

    @Override
    public void onStop() {
        // A request still pending when the screen stops would otherwise leave the spinner running.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

    @Override
    public void showPrePrepareUi(AbsPaginationContract.UpdateType updateType) {
        mRefreshHolder.setRefreshing(true);
    }

    @Override
    public void clearPreUi(AbsPaginationContract.UpdateType updateType) {
        mRefreshHolder.setRefreshing(false);
    }

    @Override
    public void showPreFailureUi(AbsPaginationContract.UpdateType updateType, AppExp e) {
        showPaginationFailureUi(updateType, e);
    }

    @Override
    protected void onEmptyClick() {
        getMsgList();
    }

    @Override
    protected void onErrorClick() {
        getMsgList();
    }
}
