/*
 * Gives list pages their shared pagination callbacks. A first (DEFAULT) load shows the loading
 * page. A failed or empty load that is not a MORE page swaps in the error or empty page. Every
 * finished load hides the blank page first. Subclasses override showItems and onItemClick to fill
 * their list and react to taps.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.AppExp;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;

import java.util.List;

/**
 * 列表页基类：默认布局 frag_list (下拉刷新 refreshHolder + 可分页列表 list)，
 * 列表项点击，分页请求各阶段的空白页 (首次加载中、没有数据、加载失败)。
 * 刷新圈和分页状态由子类自己的 PatchedSwipeRefreshLayout 管理
 */
public class AppListFragment<P extends BaseContract.BaseIPresenter> extends AppFragment<P>
        implements BaseAdapter.OnItemClickListener {

    @Override
    public int getContentView() {
        return R.layout.frag_list;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
    }

    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        // Only the first load covers the screen; REFRESH and MORE keep the current list visible.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) showLoadingView();
    }

    public void showPaginationFailureUi(AbsPaginationContract.UpdateType updateType, AppExp e) {
        // 加载更多失败时列表里已有数据，不换成出错页
        if (updateType != AbsPaginationContract.UpdateType.MORE) showErrorView();
        // This runs for every update type, including MORE.
        handleApiError(e);
    }

    @SuppressWarnings("rawtypes")
    public void showItems(AbsPaginationContract.UpdateType updateType, List items) {
    }

    public void onDataNotAvailable(AbsPaginationContract.UpdateType updateType, AppExp e) {
        // A MORE page with no data leaves the rows already loaded in place.
        if (updateType != AbsPaginationContract.UpdateType.MORE) showEmptyView();
    }

    /**
     * 一次加载结束：收起之前的空白页，没有数据或失败时随后的回调再显示对应的页
     */
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
                                     AbsPaginationContract.PaginationState paginationState) {
        hideBlankUi();
    }
}
