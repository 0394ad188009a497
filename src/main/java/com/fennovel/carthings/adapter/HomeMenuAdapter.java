/*
 * Shows the home screen menu as a list of cells, each with a title and an icon; the entries are
 * taken from Apps.getHomeMenus once, when the adapter is built.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Glides;

/**
 * 首页 Menu
 */
public class HomeMenuAdapter extends ArrayAdapter<BaseViewHolder, HomeModule.Menu> {
    private static final String TAG = "HomeMenuAdapter";

    public HomeMenuAdapter(Context context) {
        // The menu list is supplied at construction, so the adapter is populated without any later
        // load.
        super(context, Apps.getHomeMenus());
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        HomeModule.Menu item = getItem(position);
        TextView mLabel = (TextView) holder.getView(R.id.title);
        mLabel.setText(item.title);
        ImageView mIcon = (ImageView) holder.getView(R.id.icon);
        // Icons are local resource ids, and they are loaded through Glides instead of being set
        // directly on the view.
        Glides.loadFromResource(item.iconResId, mIcon);
    }

    @Override
    @LayoutRes
    public int getItemViewType(int position) {
        // All cells share one layout; its id is also the view type handed to onGenerateViewHolder.
        return R.layout.item_menu_home;
    }
}
