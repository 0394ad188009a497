/*
 * Shows home menu entries in a RecyclerView, each with a title and a bundled icon loaded by
 * resource id.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.util.Glides;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<BaseViewHolder, HomeModule.Menu> {
    private static final String TAG = "MenuAdapter";

    public MenuAdapter(Context context) {
        super(context);
    }

    public MenuAdapter(Context context, List<HomeModule.Menu> list) {
        super(context, list);
    }

    /**
     * Every position reports the item_menu_home layout id as its view type, so the view type is
     * inflated directly as the layout.
     */
    @Override public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater()
                .inflate(viewType, parent, false)) {};
    }

    /**
     * Each bind rewrites both title and icon, so a recycled holder shows only the current entry.
     */
    @Override public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        HomeModule.Menu menu = getItem(position);
        TextView tV = (TextView) holder.getView(R.id.title);
        tV.setText(menu.title);
        ImageView iV = (ImageView) holder.getView(R.id.icon);
        // Loads the icon from the entry's resource id, unlike the URL-based MenuRemoteAdapter.
        Glides.loadFromResource(menu.iconResId, iV);
    }

    @Override public int getItemViewType(int position) {
        return R.layout.item_menu_home;
    }
}
