/*
 * Shows coupons in a loading-more RecyclerView. Each row has a type image, the name, the
 * introduction, the use_time, the merchant name and a check box showing the coupon's checked flag.
 * Only the body hooks of LoadingMoreAdapter are filled. The item_coupon_ins_pick layout id serves
 * as the body view type and is inflated directly by onCreateBodyViewHolder.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.util.Glides;

public class CouponInsPickAdapter extends LoadingMoreAdapter<BaseViewHolder, CouponModule.Coupon> {

    public CouponInsPickAdapter(Context context) {
        super(context);
    }

    @Override
    public int getBodyViewType(int position, int subPosition) {
        return R.layout.item_coupon_ins_pick;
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
        // Loads the coupon_type_img URL on every bind, so a recycled row is given this coupon's
        // image.
        Glides.loadFormUrl(c.coupon_type_img, img);
        final TextView name = holder.getView(R.id.name);
        name.setText(c.name);
        final TextView desc = holder.getView(R.id.desc);
        desc.setText(c.introduce);
        final TextView deadline = holder.getView(R.id.deadline);
        deadline.setText(c.use_time);
        final TextView usageDesc = holder.getView(R.id.usageDesc);
        usageDesc.setText(c.merchant_name);
        final CheckBox ck = holder.getView(R.id.checkMark);
        // No listener is set in this bind, so the box only mirrors checked as it stood when the
        // row was bound; a change to checked shows only after a rebind.
        ck.setChecked(c.checked);
    }
}
