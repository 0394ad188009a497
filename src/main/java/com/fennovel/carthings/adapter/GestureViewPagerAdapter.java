/*
 * Pages through a list of images in a ViewPager, each page a GestureImageView created in code and
 * recycled by RecyclePagerAdapter. onCreateViewHolder sets the gesture settings, hands the pager
 * to the view's controller, and forwards single taps to the optional click listener.
 * onBindViewHolder loads the image URL through Glides together with a grey color resource.
 */
package com.fennovel.carthings.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.util.Glides;

import java.util.List;

public class GestureViewPagerAdapter extends RecyclePagerAdapter<RecyclePagerAdapter.ViewHolder> {

    private ViewPager mVp;
    private List<Img> mImgs;
    private View.OnClickListener mListener;

    public GestureViewPagerAdapter(ViewPager vp, List<Img> imgs) {
        mVp = vp;
        mImgs = imgs;
    }

    /**
     * This can be set after pages exist, because the tap handler reads mListener at the moment of
     * each tap.
     */
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup collection) {
        final VH vh = new VH(collection);
        final GestureControllerForPager controller = vh.iv.getController();
        controller.getSettings()
                .setFillViewport(false)
                .setRotationEnabled(true)
                // Restrict rotation to multiples of 90 degrees
                .setRestrictRotation(true)
                .setFitMethod(Settings.Fit.INSIDE);
        // Gives the controller the pager, so drags are shared between moving the image and swiping
        // between pages.
        controller.enableScrollInViewPager(mVp);
        controller.setOnGesturesListener(new GestureController.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                if (mListener != null) mListener.onClick(vh.iv);
                return false;
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list or an out-of-range position returns without loading, so the page keeps
        // whatever image it showed before.
        if (mImgs == null || (position < 0 || position >= mImgs.size())) return;
        final VH vh = (VH) holder;
        Glides.loadFormUrl(mImgs.get(position).url, R.color.md_grey_850, vh.iv);
    }

    @Override
    public int getCount() {
        return mImgs != null ? mImgs.size() : 0;
    }

    private static class VH extends RecyclePagerAdapter.ViewHolder {
        /**
         * The cast always holds, because the constructor passes a new GestureImageView as
         * itemView.
         */
        final GestureImageView iv = (GestureImageView) itemView;

        VH(ViewGroup parent) {
            super(new GestureImageView(parent.getContext()));
        }
    }
}
