// Stands in for the youth Banner image carousel: shows one image at a time through the caller's
// ImageLoader and moves to the next every few seconds once started.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY = 3000;
    /**
     * One ImageView that changes only on the timer, every 3 s, unlike youth Banner, whose
     * ViewPager pages can be swiped and whose default delay is 2 s.
     */
    private final ImageView mImageView;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showPage((mCurrent + 1) % mImages.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    /**
     * 设置完毕后调用: 显示第一页, 多于一页时开始轮播
     */
    public Banner start() {
        removeCallbacks(mNext);
        if (mImages.isEmpty()) return this;
        showPage(0);
        if (mImages.size() > 1) postDelayed(mNext, DELAY);
        return this;
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    private void showPage(int position) {
        mCurrent = position;
        if (mImageLoader != null) mImageLoader.displayImage(getContext(), mImages.get(position), mImageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    /**
     * 把一页的数据 (调用者给的图片对象) 显示到 ImageView 上
     */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }
}
