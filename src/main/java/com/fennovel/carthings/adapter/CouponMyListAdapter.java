/*
 * Shows coupons in a loading-more RecyclerView with item_coupon_v2 rows. Each row has the type
 * image, name, introduction, use_time, merchant name and the amount as formatted by
 * Apps.formatMoney3. Only the body hooks are filled; the layout id is the body view type, and
 * onCreateBodyViewHolder inflates it directly.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Glides;

public class CouponMyListAdapter extends LoadingMoreAdapter<BaseViewHolder, CouponModule.Coupon> {

    public CouponMyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getBodyViewType(int position, int subPosition) {
        // Every body row uses one layout id, so all coupons share a single holder type.
        return R.layout.item_coupon_v2;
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
        Glides.loadFormUrl(c.coupon_type_img, img);
        final TextView name = holder.getView(R.id.name);
        name.setText(c.name);
        final TextView desc = holder.getView(R.id.desc);
        desc.setText(c.introduce);
        final TextView deadline = holder.getView(R.id.deadline);
        deadline.setText(c.use_time);
        final TextView usageDesc = holder.getView(R.id.usageDesc);
        usageDesc.setText(c.merchant_name);
        final TextView amount = holder.getView(R.id.amount);
        // The displayed amount is whatever Apps.formatMoney3 produces from the raw field, so its
        // format is decided in that helper.
        amount.setText(Apps.formatMoney3(c.amount));
    }
}
