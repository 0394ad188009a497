/*
 * Pairs a list of track places with a map web page that follows the chosen place. On first show it
 * loads the page with only the openid and asks the presenter for the places. showTrackAddrs fills
 * the list and reloads the page for the first place; when there are no places it requests a
 * location fix instead. A location event then reloads the page for the located province, or for a
 * fixed city name when no location came back. Tapping a row reloads the page for that row's entry.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.TrackAddrAdapter;
import com.fennovel.carthings.data.modle.event.LocEvent;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrivingTrackCityMapWebFragment extends DrivingTrackModuleWebFragment implements BaseAdapter.OnItemClickListener {

    private static final String TAG = "DrivingTrackCityMapWebFragment";

    private RecyclerView mList;
    private TrackAddrAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);
        View trackHolder = Views.find(rootView, R.id.trackHolder);
        // Margin insets are applied to the holder so it clears the system bars.
        Apps.applyInsetsForMargin(trackHolder);
        mList = Views.find(rootView, R.id.addrList);
        mAdapter = new TrackAddrAdapter(getContext()) {
        };
        mList.setAdapter(mAdapter);
        // Every item gets the offset on side 0, and only the last item also gets it on side 2.
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                return side == 0 ||
                        (side == 2 && position == mAdapter.getItemCount() - 1);
            }
        });
        // Clicks on views with the item id are reported to onItemClick.
        mAdapter.clickTargets(R.id.item).listenClickEvent(this);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_driving_track_city_map;
    }

    private void invalidatePage(String city) {
        // The city is added as a second parameter after the openid.
        String url = Apps.appendParamsForUrl("https://w1.carmap.example/view/car/subpage/light_china/province.html", "openid", AppManager.get().getOpenId(), "city", city);
        getWebPage().loadUrl(url);
    }

    @Override
    protected void onFirstShow() {
        String url = Apps.appendParamsForUrl("https://w1.carmap.example/view/car/subpage/light_china/province.html", "openid", AppManager.get().getOpenId());
        getWebPage().loadUrl(url);
        presenter.getTrackAddrs(args);
    }

    @Override
    public void showTrackAddrs(List<String> trackAddrs) {
        // The list is refreshed before the branch, whatever the contents.
        mAdapter.invalidate(trackAddrs);
        if (!Preconditions.isNullOrEmpty(trackAddrs))
            invalidatePage(trackAddrs.get(0));
        else
            App.get().getLocHelper().reqLoc();
    }

    @Override
    public void onItemClick(RecyclerView parent, View v) {
        // The position comes from the row that contains the tapped view; a negative value means
        // the row has no adapter position, so the click is ignored.
        int position = parent.getChildAdapterPosition(parent.findContainingItemView(v));
        if (position < 0) return;
        invalidatePage(mAdapter.getItem(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocSuccessful(LocEvent event) {
        Logger.e(TAG, "onLocSuccessful >>> " + (event.loc != null ? event.loc.getAddrStr() : "loc null"));
        // Uses the province of the location; a missing location falls back to the fixed city.
        if (event != null && event.loc != null)
            invalidatePage(event.loc.getProvince());
        else
            invalidatePage("北京");
    }
}
