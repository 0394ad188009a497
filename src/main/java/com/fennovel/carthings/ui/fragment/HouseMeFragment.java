/*
 * Builds the house-module "me" screen: four order-status entries, an all-orders entry and an
 * address entry that open login-gated screens, plus a banner pager at the top. onInitView wires
 * the views and the banner adapter. onFirstShow asks the presenter for banners of type house_my,
 * and the answer comes back through showBanners into that adapter. The adapter's start and stop
 * calls follow onResume and onPause. Clicks pass data to the next screen by writing into the
 * inherited args bundle before jumping.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.adapter.RecyclerPagerAdapter;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.ClipImageView;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * Inherits no-op bodies for every house view callback and overrides only showBanners among them.
 */
public class HouseMeFragment extends HouseModuleFragment {
    private ViewPager mBannerPager;
    private AppBannerAdapter mBannerAdapter;

    private TextView pendingPayView;

    private TextView pendingShipView;

    private TextView pendingReceiveView;

    private TextView pendingEvalView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(View view) {
        // R.id.a to R.id.d are the four order-status entries; onClick casts each clicked view's
        // tag to a String, so these views and orderAll must carry a string tag.
        pendingPayView = (TextView) Views.find(view, R.id.a);
        pendingShipView = (TextView) Views.find(view, R.id.b);
        pendingReceiveView = (TextView) Views.find(view, R.id.c);
        pendingEvalView = (TextView) Views.find(view, R.id.d);
        pendingPayView.setOnClickListener(this);
        pendingShipView.setOnClickListener(this);
        pendingReceiveView.setOnClickListener(this);
        pendingEvalView.setOnClickListener(this);
        // orderAll and addr are not kept in fields because onClick tells them apart by id alone.
        Views.find(view, R.id.orderAll).setOnClickListener(this);
        Views.find(view, R.id.addr).setOnClickListener(this);
        // The radius is read once and captured by the anonymous adapter, so every holder it
        // creates gets the same rounding.
        final int bannerImgRadius = getResources().getDimensionPixelSize(R.dimen.radius_4dp);
        // The pager is looked up in the host activity rather than in this fragment's view, so the
        // activity's layout must hold bannerPager.
        mBannerPager = (ViewPager) Views.find(requireActivity(), R.id.bannerPager);
        // Only holder creation is overridden, to round the corners of each banner image.
        mBannerAdapter = new AppBannerAdapter(mBannerPager) {
            @Override
            public RecyclerPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
                final RecyclerPagerAdapter.ViewHolder holder = super.onCreateViewHolder(parent,viewType);
                ClipImageView img = holder.getView(R.id.img);
                // Rounding is applied only when Sys.checkApi passes for Lollipop; on older devices
                // the radius is never set.
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    img.setRadius(bannerImgRadius);
                }
                return holder;
            }
        };
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(ViewGroup parent, View view, int position) {
                // A null or empty link makes the click do nothing.
                final String link = mBannerAdapter.getItem(position).link;
                if (!Strings.isNullOrEmpty(link)) {
                    // The link goes into the shared args under webRes before jump opens
                    // WebOnlyActivity.
                    Datas.argsOf(args,"webRes",link);
                    jump(WebOnlyActivity.class);
                }
            }
        });
        mBannerPager.setPageTransformer(false, new MyPageTransformer());
    }

    @Override
    protected void onFirstShow() {
        // Puts type house_my into the args bundle before the banner request; the presenter's
        // result arrives in showBanners.
        Datas.argsOf(ensureArgs(),"type","house_my");
        presenter.getBanners(ensureArgs());
    }

    @Override
    public void showBanners(List<Banner> data) {
        // invalidate hands the whole new list to the adapter in place of the old one.
        mBannerAdapter.invalidate(data);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.a:
            case R.id.b:
            case R.id.c:
            case R.id.d:
            case R.id.orderAll:
                // The view's tag becomes an OrderStat, stored under orderStat, the same key
                // HouseOrderListFragment.getOrderList reads back.
                final HouseModule.Order.OrderStat orderStat = HouseModule.Order.getOrderStat((String) v.getTag());
                args.putSerializable("orderStat",orderStat);
                jumpRequireLogin(HouseModuleActivity.HouseOrderActivity.class);
                break;
            case R.id.addr:
                // Both the order list and the address list open through jumpRequireLogin, so each
                // needs a logged-in user.
                jumpRequireLogin(HouseModuleActivity.HouseShippingAddressListActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started after super.onResume, and stopped in onPause before super.onPause, so it runs
        // only while the fragment is resumed.
        mBannerAdapter.start();
    }

    @Override
    public void onPause() {
        mBannerAdapter.stop();
        super.onPause();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_house_me;
    }
}
