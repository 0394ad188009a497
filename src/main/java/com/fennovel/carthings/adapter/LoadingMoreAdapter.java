/*
 * Builds a RecyclerView adapter that adds one pagination footer after the rows that subclasses
 * supply. The footer shows a loading view, an end-of-list view, or neither. Two flags drive it:
 * updatePaginationState sets them and onBindFooterViewHolder reads them. A footer that is on
 * screen is updated in place; otherwise a change notification lets the next bind apply the stored
 * flags. While the base count is 1 or less the adapter reports zero items, so the footer alone is
 * never shown.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Logger;

public abstract class LoadingMoreAdapter<B extends BaseViewHolder, T> extends
        HeaderAdapter<BaseViewHolder, BaseViewHolder, BaseViewHolder, T> {
    private static final String TAG = LoadingMoreAdapter.class.getSimpleName();

    /**
     * Both flags start false, so the footer shows neither view until updatePaginationState is
     * called.
     */
    private boolean mEndOfPage = false;
    private boolean mShow = false;

    public LoadingMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int position) {

    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
        return null;
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int type) {
        return null;
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder baseViewHolder, int position,
            int subPosition) {

    }

    @Override
    public int getFooterCount() {
        return 1;
    }

    /**
     * The layout id doubles as the view type, so isFooterViewType can recognise it and
     * onCreateFooterViewHolder can inflate it directly.
     */
    @Override
    public int getFooterViewType(int position, int subPosition) {
        return R.layout.loading_more;
    }

    @Override
    public boolean isFooterViewType(int viewType) {
        return viewType == R.layout.loading_more;
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
        return new LoadingMoreViewHolder(getLayoutInflater().inflate(type, parent, false));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int position,
            int subPosition) {
        ((LoadingMoreViewHolder) baseViewHolder).updatePaginationUi(mShow, mEndOfPage);
    }

    @Override
    public int getItemCount() {
        // For example a base count of 1 becomes 0, while 4 stays 4 with the footer last.
        int count = super.getItemCount();
        // only the footer left: show nothing
        return count <= 1 ? 0 : count;
    }

    public void updatePaginationState(boolean mShow, boolean mEndOfPage) {
        this.mShow = mShow;
        this.mEndOfPage = mEndOfPage;
        // Only the first attached RecyclerView is looked up, and the footer is taken to be the
        // last adapter position.
        RecyclerView rv = getAttachRecyclerViews()[0];
        LoadingMoreViewHolder vh = (LoadingMoreViewHolder) rv
                .findViewHolderForAdapterPosition(getItemCount() - 1);
        if (vh != null) {
            vh.updatePaginationState(mShow, mEndOfPage);
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private static class LoadingMoreViewHolder extends BaseViewHolder {
        private View mLoadingV;
        private View mEndV;

        public LoadingMoreViewHolder(View itemView) {
            super(itemView);
            mEndV = getView(R.id.endHolder);
            mLoadingV = getView(R.id.loadingHolder);
        }

        public void updatePaginationState(boolean endOfPage) {
            updatePaginationState(false, endOfPage);
        }

        public void updatePaginationState(boolean show, boolean endOfPage) {
            updatePaginationUi(show, endOfPage);
        }

        public void updatePaginationUi(boolean show, boolean endOfPage) {
            Logger.w(TAG, "updatePaginationUi >>> show=" + show
                    + ",mEndOfPage=" + endOfPage);
            // A false show flag overrides the end flag. With show true, endOfPage true shows only
            // the end view and false shows only the loading view.
            if (!show) {
                mEndV.setVisibility(View.GONE);
                mLoadingV.setVisibility(View.GONE);
                return;
            }

            if (endOfPage) {
                mEndV.setVisibility(View.VISIBLE);
                mLoadingV.setVisibility(View.GONE);
            } else {
                mEndV.setVisibility(View.GONE);
                mLoadingV.setVisibility(View.VISIBLE);
            }

        }
    }
}
