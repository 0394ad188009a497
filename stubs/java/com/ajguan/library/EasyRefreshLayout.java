// Stands in for ajguan EasyRefreshLayout: a pull-to-refresh layout around one scrolling child that
// reports refresh, and load-more when the child is scrolled past its end, to the EasyEvents added.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends SwipeRefreshLayout {
    private final List<EasyEvent> mEvents = new ArrayList<>();
    private LoadModel mLoadModel = LoadModel.COMMON_MODEL;
    private boolean mLoading;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (EasyEvent e : new ArrayList<>(mEvents)) e.onRefreshing();
            }
        });
    }

    public void addEasyEvent(EasyEvent event) {
        mEvents.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        mLoadModel = model;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * In this stub closeLoadView only clears the loading flag, the same as loadMoreComplete,
     * because no load view is drawn to close.
     */
    public void closeLoadView() {
        mLoading = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // 向上拉到底: 加载更多, 直到 loadMoreComplete / closeLoadView
        if (dyConsumed + dyUnconsumed > 0 && !target.canScrollVertically(1)
                && mLoadModel != LoadModel.NONE && !mLoading && !isRefreshing()) {
            mLoading = true;
            for (EasyEvent e : new ArrayList<>(mEvents)) e.onLoadMore();
        }
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
