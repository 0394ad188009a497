/*
 * Banner pager that mixes image pages and video pages. getItemViewType returns a layout id as the
 * view type, so HouseModule.AvBanner items inflate part_av and all others inflate item_banner. On
 * bind, video pages get their cover image and video path, and image pages get only the image.
 */
package com.fennovel.carthings.adapter;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.widget.media.MediaHelper;
import com.fennovel.carthings.ui.widget.media.VideoView;
import com.fennovel.carthings.util.Glides;

import java.util.List;

/**
 * 无限滚动的Banner(可播放视频)
 */

public class AppMixBannerAdapter
        extends BannerAdapter<RecyclerPagerAdapter.ViewHolder, Banner> {

    public AppMixBannerAdapter(ViewPager container) {
        super(container);
    }

    public AppMixBannerAdapter(ViewPager container, List<Banner> items) {
        super(container, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id itself, so it is inflated directly.
        ViewHolder holder = new ViewHolder(getLayoutInflater().inflate(viewType,
                parent,
                false)) {};
        if (viewType == R.layout.part_av) {
            // The video view is set up once, with an empty path, when the page is created; the
            // real path is applied in onBindViewHolder.
            MediaHelper.setupVideoView(holder.getView(R.id.layout_video),
                    "",
                    null);

        }
        return holder;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged, so a
        // page whose item changed between image and video gets the right layout.
        return POSITION_NONE;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Banner item = getItem(position);
        ImageView target = null;

        // For video pages the image goes to the cover view, and the item's link becomes the video
        // path.
        if (holder.getItemViewType() == R.layout.part_av) {
            target = (ImageView) holder.getView(R.id.iv_cover);

            ((VideoView) holder.getView(R.id.videoView)).getMediaController()
                    .setVideoPath(item.link);
        }
        else {
            target = (ImageView) holder.getView(R.id.img);
        }
        Glides.loadFormUrl(item.img, target);
    }

    @Override
    public int getItemViewType(int position) {
        Banner item = getItem(position);
        // For example, an AvBanner at position 2 yields part_av, which both onCreateViewHolder and
        // onBindViewHolder use to pick their branch.
        return (item instanceof HouseModule.AvBanner) ? R.layout.part_av :
                R.layout.item_banner;
    }
}
