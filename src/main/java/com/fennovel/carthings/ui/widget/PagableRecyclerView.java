/*
 * RecyclerView that reports reaching the bottom so a caller can load the next page. A scroll
 * listener, added on attach and removed on detach, runs checkPaging on every state change and
 * scroll step. Paging fires when paging is enabled, no page is already in flight, the list cannot
 * scroll further down, and the callback's canPage, if a callback is set, agrees. It then sets
 * mPaging and calls onPage. Within this class, only setPaging(false) clears mPaging.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.github.huajianjiang.expandablerecyclerview.widget.PatchedRecyclerView;
import com.fennovel.carthings.util.Logger;

public class PagableRecyclerView extends PatchedRecyclerView {

	private static final String TAG = PagableRecyclerView.class.getSimpleName();
	private OnPageCallback mCallback;

	public PagableRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PagableRecyclerView(Context context) {
		this(context, null);
	}

	public PagableRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Paging is on by default; turning it off makes checkPaging return at once.
	 */
	private boolean mPageable = true;
	/**
	 * Blocks repeat triggers while the caller loads; the caller must reset it with
	 * setPaging(false) after the load.
	 */
	private boolean mPaging;

	public boolean isPageable() {
		return mPageable;
	}

	public void setPageable(boolean pageable) {
		mPageable = pageable;
	}

	public boolean isPaging() {
		// Reports false while paging is disabled, even if the in-flight flag is still set.
		return mPageable && mPaging;
	}

	public void setPaging(boolean paging) {
		this.mPaging = paging;
	}

	public void setOnPageCallback(OnPageCallback callback) {
		mCallback = callback;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Adding on every attach pairs with removing on every detach, so re-attaching does not
		// register the listener twice.
		addOnScrollListener(mScrollListener);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeOnScrollListener(mScrollListener);
	}

	private OnScrollListener mScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			Logger.w(TAG, "onScrollStateChanged >>> " + newState);
			// Checking on both state changes and scroll steps also catches a list that reaches its
			// end by fling.
			checkPaging();
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int scrollState = recyclerView.getScrollState();
			Logger.w(TAG, "onScrolled >>>" + scrollState);
			checkPaging();
		}
	};

	private void checkPaging() {
		if (!mPageable) {
			return;
		}
		// canScrollVertically(1) is false at the bottom, and also when the content is too short to
		// scroll.
		boolean canPage = !mPaging && !canScrollVertically(1);
		if (canPage && mCallback != null) {
			// The callback can veto a page that the position alone would allow.
			canPage = mCallback.canPage(this);
			Logger.e(TAG, "Callback CanPage >>> " + canPage);
		}
		Logger.e(TAG, "Result CanPage >>> " + canPage);
		if (canPage) {
			// The flag is set before onPage runs, so scroll events fired during the callback do
			// not trigger it again. It is set even when there is no callback.
			mPaging = true;
			if (mCallback != null) {
				mCallback.onPage(this);
			}
		}
	}


	public interface OnPageCallback {

		boolean canPage(PagableRecyclerView recyclerView);

		void onPage(PagableRecyclerView recyclerView);
	}
}
