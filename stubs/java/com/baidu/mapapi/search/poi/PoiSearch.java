// Stand-in for the Baidu map place search server: filters the stand-in places file by keyword and
// city (pages of 10, counted from 1 as the callers do) and finds a place by uid; answers on the main looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.StandIn;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    static final int PAGE_SIZE = 10;

    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Filters the local places list instead of asking the server, and the answer reaches the
     * listener only after this returns, posted to the main looper.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : StandIn.places()) {
            boolean inCity = option.city == null || p.city.startsWith(option.city) || option.city.startsWith(p.city);
            boolean named = option.keyword == null || p.name.contains(option.keyword) || p.address.contains(option.keyword);
            if (inCity && named) found.add(p);
        }
        int from = Math.min(found.size(), Math.max(option.pageNum - 1, 0) * PAGE_SIZE);
        final PoiResult result = new PoiResult(
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))),
                option.pageNum, found.size());
        StandIn.post(() -> {
            if (mListener != null) mListener.onGetPoiResult(result);
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo place = null;
        for (PoiInfo p : StandIn.places()) {
            if (p.uid.equals(option.uid)) place = p;
        }
        final PoiDetailResult result = new PoiDetailResult(place);
        StandIn.post(() -> {
            if (mListener != null) mListener.onGetPoiDetailResult(result);
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
