/*
 * Adapts the carousel's image loader to BannerData. Each slide's path object is cast to
 * BannerData, and its image_url goes to ViewAdapter.setImageUri with a default drawable.
 */
package com.fennovel.carthings.carline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.ViewAdapter.ViewAdapter;
import com.fennovel.carthings.carline.model.BannerData;
import com.youth.banner.Banner;

/**
 * 轮播图加载：每页是一个 BannerData，显示它的 image_url
 */
public class BannerImageLoader implements Banner.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path object that is not a BannerData fails this cast.
        ViewAdapter.setImageUri(imageView, ((BannerData) path).getImage_url(), R.drawable.ic_carline_default);
    }
}
