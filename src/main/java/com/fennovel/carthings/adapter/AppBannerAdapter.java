/*
 * Pager adapter that shows each Banner's image in the item_banner layout. Looping, auto-scroll and
 * click handling all come from BannerAdapter.
 */
package com.fennovel.carthings.adapter;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.util.Glides;

import java.util.List;

/**
 * 图片Banner Adapter
 */

public class AppBannerAdapter
        extends BannerAdapter<RecyclerPagerAdapter.ViewHolder, Banner> {

    public AppBannerAdapter(ViewPager container) {
        super(container);
    }

    public AppBannerAdapter(ViewPager container, List<Banner> items) {
        super(container, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every page uses the same layout, so viewType is ignored.
        ViewHolder holder = new ViewHolder(getLayoutInflater().inflate(R.layout.item_banner,
                parent,
                false)) {};
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem reduces the position modulo the item count, so the huge positions of a looping
        // pager still map into the list.
        Banner item = getItem(position);
        Glides.loadFormUrl(item.img, (ImageView) holder.getView(R.id.img));
    }
}
