/*
 * Drives a paged house list with one banner header at the top. The header holds a ViewPager of
 * banners whose images get rounded corners on Lollipop and later. Tapping a banner that has a
 * non-empty link opens WebOnlyActivity with that link. Body rows show a house image, name and
 * price. Header and body are told apart by their layout ids, which serve as view types.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.ClipImageView;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;

public class HouseHeaderAdapter extends LoadingMoreAdapter<BaseViewHolder, HouseModule.House> {
    public HouseHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, @LayoutRes int bodyViewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(bodyViewType, parent, false)) {};
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int bodyPosition) {
        // The item is looked up by the third argument, bodyPosition, not by position.
        HouseModule.House item = getItem(bodyPosition);
        ImageView mImg = (ImageView) holder.getView(R.id.img);
        Glides.loadFormUrl(item.img, mImg);
        ((TextView)holder.getView(R.id.name)).setText(item.name);
        ((TextView)holder.getView(R.id.price)).setText(item.price);
    }

    @Override
    public int getHeaderCount() {
        // Exactly one header, the banner, comes before the body rows.
        return 1;
    }


    @Override
    @LayoutRes
    public int getHeaderViewType(int position) {
        return R.layout.content_appbar_house;
    }

    @Override
    public boolean isHeaderViewType(int viewType) {
        // A view type counts as a header only if it equals the banner layout id, so body layouts
        // must use a different id or they would be created as headers.
        return viewType == R.layout.content_appbar_house;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, @LayoutRes int headerViewType) {
        // Both dimensions are read once per header holder; the radius is captured by the banner
        // adapter created below.
        final int bannerImgRadius = getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.radius_4dp);
        int space = getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.spacing_xs);
        BaseViewHolder holder = new BaseViewHolder(
                getLayoutInflater().inflate(headerViewType, parent, false)) {
        };
        View bannerHolder = holder.getView(R.id.bannerHolder);
        // Only the horizontal padding is replaced with the small spacing; top and bottom padding
        // are kept from the layout.
        bannerHolder.setPadding(space,
                bannerHolder.getPaddingTop(),
                space,
                bannerHolder.getPaddingBottom());
        ViewPager bannerPager = (ViewPager) holder.getView(R.id.bannerPager);
        AppBannerAdapter pagerAdapter = new AppBannerAdapter(bannerPager) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, @LayoutRes int viewType) {
                ViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
                ClipImageView bannerImg = (ClipImageView) holder.getView(R.id.img);
                // The corner radius is applied only on Lollipop and newer; older versions keep
                // square banner images.
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    bannerImg.setRadius(bannerImgRadius);
                }
                return holder;
            }
        };
        bannerPager.setAdapter(pagerAdapter);
        // The link is read from the banner at the clicked position. A null or empty link makes the
        // tap do nothing; any other link is passed under the key "webRes".
        pagerAdapter.setOnBannerItemClickListener((viewGroup, itemView, position) -> {
            String link = pagerAdapter.getItem(position).link;
            if (!Strings.isNullOrEmpty(link)) {
                Bundle args = Datas.argsOf("webRes", link);
                Apps.jump(getContext(), WebOnlyActivity.class, args);
            }
        });
        // Passing false keeps the normal page drawing order, and MyPageTransformer is applied to
        // the pages as they scroll.
        bannerPager.setPageTransformer(false, new MyPageTransformer());
        return holder;
    }

    @Override
    @LayoutRes
    public int getBodyViewType(int section, int position) {
        return R.layout.item_house;
    }
}
