/*
 * Adds page-by-page loading to a pull-to-refresh layout that holds a PagableRecyclerView. The list
 * is looked up after inflation and on each measure until found, by an id from XML or as the first
 * matching direct child. It then gets a callback that decides whether paging may start and
 * forwards it to OnPageListener with the next page number. A user refresh resets the page count
 * and the end flag, and callers report each load through updatePageState. The list's scroll and
 * paging state also decide whether a pull can start a refresh.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fennovel.carthings.R;

import magic.core.util.Logger;

public class PatchedSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final String TAG = "PatchedSwipeRefreshLayout";
    /**
     * Default distance to trigger a refresh, in dp.
     */
    private static final int DEFAULT_CIRCLE_TARGET = 64;
    /**
     * -1 means no list id was given, so direct children are searched instead.
     */
    private int mListId = -1;

    private PagableRecyclerView mScrollingView;
    /**
     * Pages loaded since the last refresh; stays 0 until a successful load is reported.
     */
    private int mCurPage = 0;
    private PagableRecyclerView.OnPageCallback mPageCallback = new PagableRecyclerView.OnPageCallback() {
        @Override
        public boolean canPage(PagableRecyclerView view) {
            // Paging needs at least one loaded page, no refresh in progress and no end reached.
            return mCurPage >= 1 && !isRefreshing() && !mEndPage;
        }

        @Override
        public void onPage(PagableRecyclerView view) {
            Logger.w(TAG, "onPage=" + mCurPage);
            // With two pages loaded the listener is asked for page 3.
            if (mPageListener != null)
                mPageListener.onPage(mCurPage + 1); // mCurPage从0开始
        }
    };
    private OnPageListener mPageListener;
    /**
     * Set by updatePageState and cleared by a user refresh; while true, canPage refuses.
     */
    private boolean mEndPage;

    public PatchedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The default trigger is 64 dp in pixels, e.g. density 2.0 gives (int)(128 + 0.5) = 128.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatchedSwipeRefreshLayout);
        // styleable indices: 0 = progress colors, 1 = trigger offset, 2 = list id
        int offset = a.getDimensionPixelSize(1,
                (int) (metrics.density * DEFAULT_CIRCLE_TARGET + 0.5f));
        // 0 means no color array was given, so the default colors stay.
        int colors = a.getResourceId(0, 0);
        if (colors != 0) {
            setColorSchemeColors(context.getResources().getIntArray(colors));
        }
        mListId = a.getResourceId(2, -1);
        Logger.e(TAG, "listId >>> " + mListId);
        a.recycle();
        setDistanceToTriggerSync(offset);
    }

    public PatchedSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findScrollingView();
    }

    private void findScrollingView() {
        // The layout editor skips the lookup.
        if (isInEditMode()) return;
        if (mScrollingView != null) return;// 只获取第一次

        if (mListId == -1) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof PagableRecyclerView) {
                    mScrollingView = (PagableRecyclerView) childAt;
                    mScrollingView.setOnPageCallback(mPageCallback);
                    break;
                }
            }
        } else {
            // findViewById searches the whole subtree, not only direct children; a null result
            // leaves the field null so onMeasure tries again.
            mScrollingView = (PagableRecyclerView) findViewById(mListId);
            Logger.w(TAG, "findScrollingView by listId >>> " + mScrollingView);
            if (mScrollingView != null)
                mScrollingView.setOnPageCallback(mPageCallback);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Repeats the lookup on each measure until a list is found.
        findScrollingView();
    }

    public interface OnPageListener {
        void onPage(int pageNum);
    }

    public int getPageNum() {
        return mCurPage;
    }

    public void updatePageState(boolean succ, boolean continueLoad, boolean endPage) {
        // A failure leaves the count as it is: the pages loaded before it stay loaded.
        if (succ) {
            mCurPage++;
        }
        Logger.w(TAG, "updatePageState >> " + mCurPage);

        if (mScrollingView != null) {
            // The list's paging flag also makes canChildScrollUp return true.
            mScrollingView.setPaging(continueLoad);
        }
        mEndPage = endPage;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Wrapped so page state is reset before the caller's listener runs; a null listener still
        // gets the wrapper.
        super.setOnRefreshListener(new InternalRefreshListener(listener));
    }

    public void setOnPageListener(OnPageListener pageListener) {
        this.mPageListener = pageListener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);

        if (refreshing) {
            // Only the page count is reset here; the end flag is cleared only in
            // InternalRefreshListener.
            mCurPage = 0;
        }
    }

    @Override
    public boolean canChildScrollUp() {
        boolean canChildScrollUp = super.canChildScrollUp();

        // The list is consulted only when the base class says no upward scroll; returning true
        // blocks the pull gesture.
        if (mScrollingView != null && !canChildScrollUp) {
            if (mScrollingView.isPaging()) { // 正在加载更多
                canChildScrollUp = true;
            } else { // 自定义滑动判断
                // Direction -1 asks whether the list can scroll toward its top.
                canChildScrollUp = mScrollingView.canScrollVertically(-1);
            }
        }

        return canChildScrollUp;
    }

    private class InternalRefreshListener implements OnRefreshListener {
        private SwipeRefreshLayout.OnRefreshListener mOuter;

        InternalRefreshListener(SwipeRefreshLayout.OnRefreshListener outer) {
            this.mOuter = outer;
        }

        @Override
        public void onRefresh() {
            mCurPage = 0;
            mEndPage = false;
            if (mOuter != null) mOuter.onRefresh();
        }
    }
}
