/*
 * Shows the user's messages as a paged list with pull-to-refresh, requesting pages through
 * getMsgList. The presenter's answers are applied by three callbacks: showMsgs fills the adapter,
 * showPaginationUi starts the matching loading indicator, and onPaginationFinished sets the
 * spinner and paging flags. Tapping a message opens a detail screen or, when the message carries a
 * web URL, a web page with the login token appended; the needed values travel through the shared
 * args bundle. The empty and error placeholders both reload the first page.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MsgAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.ui.activity.MsgModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

public class MsgListFragment extends MsgModuleFragment {

    private static final String TAG = MsgListFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView       mList;
    private MsgAdapter                mAdapter;
    
    @Override
    public void onInitView(View root) {
        super.onInitView(root);
        mRefreshHolder = Views.find(root, R.id.refreshHolder);
        mList = Views.find(root, R.id.list);

        mAdapter = new MsgAdapter(getContext());
        mList.setAdapter(mAdapter);
        mList.addItemDecoration(new LinearDecor(requireContext(),
                R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                // Sides 0, 2 and 3 always get the offset. Side 1 gets it only for position 0,
                // since case 1 otherwise leaves the switch and returns false; e.g. position 4 on
                // side 1 gets no offset.
                switch (side) {
                    case 0:
                    case 2:
                    case 3:
                        return true;
                    case 1:
                        if (position == 0) {
                            return true;
                        }
                }
                return false;
            }
        });

        mAdapter.clickTargets(R.id.msgItem)
                .listenClickEvent(this);

        mRefreshHolder.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getMsgList(1, AbsPaginationContract.UpdateType.REFRESH);
                    }
                });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int pageNo) {
                getMsgList(pageNo, AbsPaginationContract.UpdateType.MORE);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View child) {
        View viewHolder = parent.findContainingItemView(child);
        int pos = parent.getChildAdapterPosition(viewHolder);
        if (pos < 0) {
            return;
        }
        Msg msg = mAdapter.getItem(pos);
        // A null or empty web_url selects the in-app detail screen, and the message id and title
        // are put into args for it.
        if (Strings.isNullOrEmpty(msg.web_url)) {
            //跳转消息详情
            Datas.argsOf(args,
                    "id", msg.id,
                    "activityTitle", msg.title);
            jump(MsgModuleActivity.MsgDetailActivity.class);
        } else {
            //跳转Web页面
            String webUrl = msg.web_url;
            // The current login token is added as a "token" parameter before the URL is stored
            // under webRes.
            webUrl = Apps.appendParamsForUrl(webUrl, "token", AppManager.get().getToken());
            Datas.argsOf(args, "webRes", webUrl);
            jump(WebOnlyActivity.class);
        }
    }

    @RequireLogin
    private void getMsgList(int pageNo, AbsPaginationContract.UpdateType updateType) {
        // The page goes into args as a decimal string, e.g. 3 becomes "3".
        Datas.argsOf(args, "page", Integer.toString(pageNo));
        presenter.getMsgs(updateType, args);
    }

    @Override
    protected void onFirstShow() {
         getMsgList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // The placeholder is hidden, then page 1 is reloaded with DEFAULT, the same request made
        // on first show.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        // Error retry follows the same path as the empty placeholder.
        hideBlankUi();
        onFirstShow();
    }
    
    @Override
    public void showMsgs(AbsPaginationContract.UpdateType updateType, List<Msg> data) {
        // DEFAULT and REFRESH replace the list and MORE appends; any other type leaves it
        // unchanged.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(data);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(data);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        // DEFAULT shows the swipe spinner and MORE turns on the adapter's first paging flag; other
        // types change nothing here.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        }else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
                                     AbsPaginationContract.PaginationState paginationState) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + paginationState.name());
        // After the parent's handling, the holder gets (success, false, end) and the adapter gets
        // (not failed, end). For example, TYPE_PAGE_FAILED gives the holder (false, false, false)
        // and the adapter (false, false).
        super.onPaginationFinished(updateType,paginationState);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        mRefreshHolder.updatePageState(
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
        mAdapter.updatePaginationState(
                paginationState != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
    }
    
    @Override
    public void onStop() {
        // Any running refresh spinner is cleared whenever the fragment stops, whatever load was in
        // progress.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }
    
    @Override
    protected void onUnLogin() {
        // The spinner is stopped before the parent handles the missing login.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }
}
