/*
 * ViewPager adapter for looping banners. With auto-scroll on and more than one item, it reports
 * Integer.MAX_VALUE pages and maps every page to an item by position modulo the item count. It
 * starts a few rounds into that range so the user can also swipe backward. A main-thread handler
 * advances one page every four seconds. The page listener stops that timer while the user drags,
 * restarts it when scrolling goes idle, and reports the real item index to the change listener.
 * With auto-scroll off, the count is exact and pages are created but never destroyed.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BannerAdapter<VH extends RecyclerPagerAdapter.ViewHolder, T>
        extends RecyclerPagerAdapter<VH> {
    private static final String TAG = BannerAdapter.class.getSimpleName();
    /**
     * The page count reported for looping; real items repeat across this range through modulo.
     */
    private final static int BANNER_FAKE_COUNT = Integer.MAX_VALUE;

    private Context mCtxt;
    private LayoutInflater mInflater;
    private ViewPager mContainer;
    private List<T> mItems;
    private OnBannerItemClickListener mClickListener;
    private ViewEventWatcher mWatcher;
    private PageAutoScrollHandler mHandler;
    private boolean mAutoScroll = true;
    private OnBannerChangeListener mChangeListener;

    public BannerAdapter(ViewPager container) {
        this(container, null);
    }

    public BannerAdapter(ViewPager container, List<T> items) {
        mItems = items;
        mCtxt = container.getContext();
        mInflater = LayoutInflater.from(mCtxt);
        mHandler = new PageAutoScrollHandler(container);
        mContainer = container;
        // Any page listener already on the pager is removed, so this adapter's listener is the
        // only one left.
        mContainer.clearOnPageChangeListeners();
        mContainer.addOnPageChangeListener(new PageChangeListener());
        // With no items yet this returns at once; invalidate repeats the positioning once data
        // arrives.
        changeCurrentItemForCycle();
    }

    public boolean isAutoScroll() {
        return mAutoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
    }

    public Context getContext() {
        return mCtxt;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public int getCurrItem() {
        // Translates the pager's fake position into an index in mItems.
        return (mContainer.getCurrentItem() % getItemCount());
    }

    public void setOnBannerChangeListener(OnBannerChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Replaces the list, refreshes the pages, and moves a pager still at page 0 into the looping
     * range.
     */
    public void invalidate(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
        changeCurrentItemForCycle();
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int pos) {
        // For example, with 3 items page 13 maps to 13 % 3 = 1.
        return mItems != null ? mItems.get(pos % getItemCount()) : null;
    }

    @Override
    public int getCount() {
        // With 0 or 1 items the real count is returned, so a single banner does not loop; only
        // more than one item with auto-scroll on gives the fake count.
        final int len = getItemCount();
        if (!isAutoScroll()) return len;

        return len > 1 ? BANNER_FAKE_COUNT : len;
    }

    @Override
    public int getItemCount() {
        return Preconditions.isNullOrEmpty(mItems) ? 0 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item;
        // In non-looping mode the page is built here: it is created, positioned, added, bound and
        // stored in mAttachedViews by position.
        if (isAutoScroll()) item = super.instantiateItem(container, position);
        else {
            int type = getItemViewType(position);
            VH holder = onCreateViewHolder(container, type);
            holder.mItemViewType = type;
            holder.position = position;
            container.addView(holder.itemView);
            onBindViewHolder(holder, position);
            ((SparseArray) mAttachedViews).put(position, holder);
            item = holder;
        }
        // One shared watcher serves every page, and it is attached only to pages created after a
        // click listener was set.
        if (mClickListener != null) ((VH) item).itemView.setOnClickListener(getWatcher());

        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept in non-looping mode, which matches instantiateItem not reusing them
        // there.
        if (isAutoScroll()) super.destroyItem(container, position, object);
    }

    private View.OnClickListener getWatcher() {
        if (mWatcher == null) mWatcher = new ViewEventWatcher();
        return mWatcher;
    }

    private boolean canAutoScroll() {
        // Auto-scroll needs more than one page and the auto-scroll flag; a single banner never
        // moves.
        return getCount() > 1 && isAutoScroll();
    }

    public void start() {
        // Stopping first removes any pending scroll message, so repeated start calls never queue
        // two timers.
        stop();
        if (canAutoScroll()) mHandler.start();
    }

    public void stop() {
        mHandler.stop();
    }

    private void changeCurrentItemForCycle() {
        // Only applies when looping is enabled and items exist.
        if (!isAutoScroll() || getItemCount() <= 0)
            return;

        final int curr = mContainer.getCurrentItem();
        // For example, with 3 items a pager at page 0 jumps without animation to page 12 (3 << 2),
        // which is item 0 again with 12 pages of room to swipe backward.
        if (curr == 0)
            mContainer.setCurrentItem(getItemCount() << 2, false);

        if (curr == BANNER_FAKE_COUNT)
            mContainer.setCurrentItem(BANNER_FAKE_COUNT - (getItemCount() << 2), false);
    }

    private int getAdjustPosition() {
        return mContainer.getCurrentItem() % getItemCount();
    }

    /**
     * Runs on the main looper because it moves the ViewPager. The pager is held weakly, so a
     * pending message does not keep it alive; once it is gone, scrolling stops re-posting.
     */
    private static class PageAutoScrollHandler extends Handler {

        static final int MSG_SCROLL = 1;
        static final int DELAY = 4 * 1000;
        WeakReference<ViewPager> mVp;

        PageAutoScrollHandler(ViewPager vp) {
            super(Looper.getMainLooper());
            mVp = new WeakReference<>(vp);
        }

        void start() {
            boolean ret = sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
            Logger.w(TAG, "start scroll>>> " + ret);
        }

        void stop() {
            removeMessages(MSG_SCROLL);
            Logger.w(TAG, "stop scroll>>> ");
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                ViewPager vp = mVp.get();
                if (vp != null) {
                    Logger.e(TAG, "do scroll");
                    // Each tick animates one page forward and schedules the next, so scrolling
                    // continues until stop removes the message.
                    vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
                }
            }
        }
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(ViewGroup container, View v, int pos);
    }

    public interface OnBannerChangeListener {
        void onBannerSelected(int pos, boolean isUserAction);
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Selection during a scroll is reported with isUserAction false.
            if (mChangeListener != null)
                mChangeListener.onBannerSelected(getAdjustPosition(), false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On idle, the pager is re-centered if it reached page 0, the settled index is
            // reported as a user action, and the timer restarts; dragging stops the timer so
            // auto-scroll does not fight the user.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                changeCurrentItemForCycle();
                if (mChangeListener != null)
                    mChangeListener.onBannerSelected(getAdjustPosition(), true);

                Logger.e(TAG, "SCROLL_STATE_IDLE");
                BannerAdapter.this.start();
            }
            else if (state == ViewPager.SCROLL_STATE_DRAGGING)
                BannerAdapter.this.stop();
        }
    }

    private class ViewEventWatcher implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reports the real index of the pager's current page rather than a position stored on
            // the clicked view.
            if (mClickListener != null)
                mClickListener.onBannerItemClick(mContainer, v, getAdjustPosition());
        }
    }
}
