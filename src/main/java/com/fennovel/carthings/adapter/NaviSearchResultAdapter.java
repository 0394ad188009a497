/*
 * Lists POI search results for navigation, each row showing the place's name and address. The
 * layout id from getBodyViewType is what onCreateBodyViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;

public class NaviSearchResultAdapter extends LoadingMoreAdapter<BaseViewHolder, PoiInfo> {

    public NaviSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        // Both fields are set on every bind, so a recycled row shows only the current POI.
        PoiInfo info = getItem(position);
        ((TextView) holder.getView(R.id.name)).setText(info.name);
        ((TextView) holder.getView(R.id.addr)).setText(info.address);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_navi_search_result;
    }
}
