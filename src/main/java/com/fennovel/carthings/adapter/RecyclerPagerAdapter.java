/*
 * Base PagerAdapter that recycles page views the way a RecyclerView adapter does: a destroyed
 * page's holder goes into a queue and is reused by the next page of the same view type. Subclasses
 * create and bind the holders. Positions are wrapped by getItemCount, so if a subclass reports
 * fewer items than getCount pages, the pages cycle through the data. Holders of live pages are
 * kept by wrapped position for findViewHolder, and the holder itself is the page object the pager
 * receives.
 */
package com.fennovel.carthings.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.util.Logger;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecyclerPagerAdapter<VH extends RecyclerPagerAdapter.ViewHolder>
        extends PagerAdapter {

    private static final String TAG = RecyclerPagerAdapter.class.getSimpleName();

    /**
     * Detached holders waiting for reuse, in the order they were destroyed.
     */
    private Queue<VH> mCachedViews = new LinkedList<>();
    protected SparseArray<VH> mAttachedViews = new SparseArray<VH>();

    public VH findViewHolder(int pos) {
        return mAttachedViews.get(pos);
    }

    private VH findViewHolderByCached(int viewType) {
        for (VH vh : mCachedViews) {
            if (vh.mItemViewType == viewType) return vh;
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((ViewHolder) o).itemView;
    }

    /**
     * Defaults to getCount; the wrapping in instantiateItem and destroyItem uses this value.
     */
    public int getItemCount() {
        return getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int count = getItemCount();
        // For example, with 3 items position 7 maps to item 1; with 0 items the position is used
        // unchanged.
        int adjustPos = count > 0 ? position % count : position;
        Logger.e(TAG, "instantiateItem-->" + position + ",cache size= " + mCachedViews.size()
                + ",adjustPos= " + adjustPos);
        // Takes the oldest detached holder of the same view type. A new holder is created only when
        // none matches.
        int viewType = getItemViewType(adjustPos);
        VH vh = findViewHolderByCached(viewType);
        if (vh != null) mCachedViews.remove(vh);
        if (vh == null) {
            Logger.e(TAG, "create new !!! >>> " + adjustPos);
            vh = onCreateViewHolder(container, viewType);
            vh.mItemViewType = viewType;
        }
        container.addView(vh.itemView);
        vh.position = adjustPos;
        onBindViewHolder(vh, adjustPos);
        // Attached holders are keyed by adjusted position.
        mAttachedViews.put(adjustPos, vh);
        return vh;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.e(TAG, "destroy-->" + position);
        int count = getItemCount();
        // Uses the same wrapping as instantiateItem, so the position key matches the one used when
        // the holder was stored.
        int adjustPos = count > 0 ? position % count : position;
        VH vh = (VH) object;
        container.removeView(vh.itemView);
        // Wrapping can map two live positions to the same key, for example 1 and 4 with 3 items,
        // and the later page overwrites the entry. The check keeps this removal from dropping the
        // other page's holder.
        if (mAttachedViews.get(adjustPos) == vh) mAttachedViews.remove(adjustPos);
        if (mCachedViews.offer(vh)) {
            onViewRecycled(vh);
        } else {
            onFailedToRecycleView(vh);
        }
    }

    public void onViewRecycled(VH vh) {

    }

    public void onFailedToRecycleView(VH vh) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // pages are always rebuilt on notifyDataSetChanged
    }

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * With the default single type 0, any cached holder can serve any position.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public static abstract class ViewHolder {
        final public View itemView;
        int position;
        int mItemViewType = -1;
        private SparseArray<View> mCachedViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }

        public int getItemViewType() {
            return mItemViewType;
        }

        public <T extends View> T getView(int viewId) {
            // Found views are cached by id, and the item view itself is returned when its own id
            // is asked for. A lookup that finds nothing is not cached, so it searches again next
            // time.
            if (viewId == View.NO_ID) return null;
            final View v = itemView;
            View view = mCachedViews.get(viewId);
            if (view == null) {
                view = viewId == v.getId() ? v : v.findViewById(viewId);
                if (view != null) mCachedViews.put(viewId, view);
            }
            return (T) view;
        }
    }

}
