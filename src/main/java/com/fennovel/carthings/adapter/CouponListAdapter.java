/*
 * Shows coupons in a loading-more RecyclerView. Each row has a type image, the name, the
 * max_consumption value in the usage-requirement view and the merchant name. Only the body hooks
 * are filled: the item_coupon_pick layout id is the body view type, and onCreateBodyViewHolder
 * inflates it directly.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.util.Glides;

public class CouponListAdapter extends LoadingMoreAdapter<BaseViewHolder, CouponModule.Coupon> {

    public CouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getBodyViewType(int position, int subPosition) {
        return R.layout.item_coupon_pick;
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int subPosition) {
        final CouponModule.Coupon c = getItem(position);
        final ImageView img = holder.getView(R.id.img);
        // Loads this coupon's type image on every bind, including for recycled rows.
        Glides.loadFormUrl(c.coupon_type_img, img);
        final TextView name = holder.getView(R.id.name);
        name.setText(c.name);
        final TextView usagRequ = holder.getView(R.id.usagRequ);
        usagRequ.setText(c.max_consumption);
        final TextView usageDesc = holder.getView(R.id.usageDesc);
        usageDesc.setText(c.merchant_name);
    }
}
