/*
 * Lists the user's starred shops, one row per shop with its logo, name, address, juli text and a
 * rating bar. The layout id from getBodyViewType is what onCreateBodyViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.widget.MyRatingBar;
import com.fennovel.carthings.util.Glides;

public class MyStaredShopListAdapter extends LoadingMoreAdapter<BaseViewHolder, ShopModule.Shop> {

    public MyStaredShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        ShopModule.Shop shop = getItem(position);
        Glides.loadFormUrl(shop.merchant_logo, (ImageView) holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.name)).setText(shop.merchant_name);
        ((TextView) holder.getView(R.id.address)).setText(shop.address);
        ((TextView) holder.getView(R.id.distance)).setText(shop.juli);
        // The unStar view is reset to unselected on every bind, so a recycled row does not carry
        // over a previous selection.
        holder.getView(R.id.unStar).setSelected(false);

        MyRatingBar rating = (MyRatingBar) holder.getView(R.id.ranting);
        // merchant_evaluate is divided by 100 in float, so 450 gives 4.5 and 87 gives 0.87.
        rating.setProgress(shop.merchant_evaluate * 1f / 100);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        return R.layout.item_my_satred_shop;
    }
}
