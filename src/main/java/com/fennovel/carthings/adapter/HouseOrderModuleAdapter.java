/*
 * Groups the list adapters for the house-order tabs. MyOrderAdapter does all of the binding: it
 * fills a row with the house image, name, unit price, area, total, order number and status text.
 * Each concrete subclass only picks the row layout, which also serves as the view type. Four
 * subclasses use one fixed layout each, while the all-orders subclass lets each order choose its
 * own layout.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.util.Glides;

public class HouseOrderModuleAdapter {

    /**
     * Subclasses supply the row layout through getBodyViewType; everything else is shared.
     */
    public static abstract class MyOrderAdapter extends LoadingMoreAdapter<BaseViewHolder, HouseModule.Order> {
        public MyOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, @LayoutRes int bodyViewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(bodyViewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, @LayoutRes int bodyViewType) {
            // Rows with the item_unknown layout are left unfilled; binding returns before any view
            // lookup.
            if (holder.getItemViewType() == R.layout.item_unknown) return;

            HouseModule.Order item = getItem(position);

            final ImageView mImg = (ImageView) holder.getView(R.id.img);
            final String img = item.house_img;
            Glides.loadFormUrl(img, mImg);
            ((TextView)holder.getView(R.id.goodsName)).setText(item.house_name);
            ((TextView)holder.getView(R.id.price))
                    .setText(String.format("¥%s/㎡", item.house_price));
            ((TextView)holder.getView(R.id.totalPrice))
                    .setText(String.format("合计：%s", item.order_price));
            ((TextView)holder.getView(R.id.area))
                    .setText(String.format("%s㎡", item.house_measure));

            ((TextView)holder.getView(R.id.orderNum))
                    .setText(String.format(getContext().getString(R.string.orderNum), item.order_no));
            ((TextView)holder.getView(R.id.status)).setText(item.getOrderStatDesc());
        }
    }

    public static class HouseOrderAllAdapter extends MyOrderAdapter {
        private static final String TAG = "HouseOrderModuleAdapter$HouseOrderAllAdapter";

        public HouseOrderAllAdapter(Context context) {
            super(context);
        }

        @Override
        @LayoutRes
        public int getBodyViewType(int section, int position) {
            // Each order supplies its own layout through getOrderLayout, so this tab can mix row
            // types; the order is fetched with the section argument.
            return getItem(section).getOrderLayout();
        }
    }

    public static class HouseOrderPayPreAdapter extends MyOrderAdapter {
        public HouseOrderPayPreAdapter(Context context) {
            super(context);
        }

        @Override
        @LayoutRes
        public int getBodyViewType(int section, int position) {
            // A fixed layout for this tab; the other three fixed subclasses differ only in this
            // id.
            return R.layout.item_order_house_pre_pay;
        }
    }

    public static class HouseOrderPayPaidAdapter extends MyOrderAdapter {
        public HouseOrderPayPaidAdapter(Context context) {
            super(context);
        }

        @Override
        @LayoutRes
        public int getBodyViewType(int section, int position) {
            return R.layout.item_order_house_pre_paid;
        }
    }

    public static class HouseOrderCheckAdapter extends MyOrderAdapter {
        public HouseOrderCheckAdapter(Context context) {
            super(context);
        }

        @Override
        @LayoutRes
        public int getBodyViewType(int section, int position) {
            return R.layout.item_order_house_pre_check;
        }
    }

    public static class HouseOrderDoneAdapter extends MyOrderAdapter {
        public HouseOrderDoneAdapter(Context context) {
            super(context);
        }

        @Override
        @LayoutRes
        public int getBodyViewType(int section, int position) {
            return R.layout.item_order_house_done;
        }
    }
}
