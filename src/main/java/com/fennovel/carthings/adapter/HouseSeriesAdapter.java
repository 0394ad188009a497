/*
 * Drives a paged list of house series with one banner header at the top. Each series row holds a
 * nested grid of houses backed by its own HouseAdapter, which is created once together with the
 * row holder. Binding sets the series name and introduction, then swaps the house list into that
 * nested adapter. The banner header rounds images on Lollipop and newer and opens WebOnlyActivity
 * for banners that have a non-empty link.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.ClipImageView;
import com.fennovel.carthings.ui.widget.GridDecor;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;

public class HouseSeriesAdapter extends LoadingMoreAdapter<BaseViewHolder, HouseModule.HouseSeries> {
    public HouseSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, @LayoutRes int bodyViewType) {
        BaseViewHolder holder = new BaseViewHolder(getLayoutInflater().inflate(bodyViewType, parent, false)) {};
        // The nested list and its adapter are built once per holder, so recycled rows reuse them
        // and binding only replaces the data.
        RecyclerView mList = (RecyclerView) holder.getView(R.id.goodsList);
        HouseAdapter hAdapter = new HouseAdapter(getContext());
        mList.setAdapter(hAdapter);
        // Taps on a house cell's avItem view go to this adapter's click listener as it stands at
        // creation time; a listener set later does not reach holders that already exist.
        hAdapter.clickTargets(R.id.avItem).listenClickEvent(getClickListener());
        GridDecor decor = new GridDecor(getContext(), 2);
        final int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxxs);
        // Vertical and horizontal spacing get the same value.
        decor.setVerSpacing(spacing);
        decor.setHorSpacing(spacing);
        mList.addItemDecoration(decor);
        return holder;
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int bodyPosition) {
        // As in HouseHeaderAdapter, the item is taken by the third argument, not by position.
        HouseModule.HouseSeries item = getItem(bodyPosition);
        ((TextView)holder.getView(R.id.label)).setText(item.name);
        ((TextView)holder.getView(R.id.hint)).setText(item.introduction);
        RecyclerView mList = (RecyclerView) holder.getView(R.id.goodsList);
        HouseAdapter adapter = (HouseAdapter) mList.getAdapter();
        // Swaps this series' house_list into the nested adapter held by the row.
        adapter.invalidate(item.house_list);
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    @LayoutRes
    public int getHeaderViewType(int position) {
        return R.layout.content_appbar_house;
    }

    @Override
    public boolean isHeaderViewType(int viewType) {
        // Only the banner layout id counts as a header type; the series row layout is a different
        // id, so the two never clash.
        return viewType == R.layout.content_appbar_house;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, @LayoutRes int headerViewType) {
        // Unlike HouseHeaderAdapter, this header keeps the banner holder's padding as set in the
        // layout.
        final int bannerImgRadius = getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.radius_4dp);
        BaseViewHolder holder = new BaseViewHolder(
                getLayoutInflater().inflate(headerViewType, parent, false)) {
        };
        ViewPager bannerPager = (ViewPager) holder.getView(R.id.bannerPager);
        AppBannerAdapter pagerAdapter = new AppBannerAdapter(bannerPager) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, @LayoutRes int viewType) {
                ViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
                ClipImageView bannerImg = (ClipImageView) holder.getView(R.id.img);
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    bannerImg.setRadius(bannerImgRadius);
                }
                return holder;
            }
        };
        bannerPager.setAdapter(pagerAdapter);
        // A banner with a null or empty link ignores taps; any other link goes to WebOnlyActivity
        // under "webRes".
        pagerAdapter.setOnBannerItemClickListener((viewGroup, itemView, position) -> {
            String link = pagerAdapter.getItem(position).link;
            if (!Strings.isNullOrEmpty(link)) {
                Bundle args = Datas.argsOf("webRes", link);
                Apps.jump(getContext(), WebOnlyActivity.class, args);
            }
        });
        bannerPager.setPageTransformer(false, new MyPageTransformer());
        return holder;
    }

    @Override
    @LayoutRes
    public int getBodyViewType(int section, int position) {
        return R.layout.item_house_series;
    }
}
