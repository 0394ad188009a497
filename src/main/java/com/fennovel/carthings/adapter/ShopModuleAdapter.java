/*
 * Provides the list adapters for the shop screens: orders, comments, a shop's services and shops.
 * Each one extends LoadingMoreAdapter, returns a layout resource id as the body view type,
 * inflates that same id in onCreateBodyViewHolder, and fills views by id from the row's model in
 * onBindBodyViewHolder. The order adapters share their binding in MyOrderAdapter. Their subclasses
 * only choose the layout, either a fixed one or, in MyOrderAllAdapter, one picked from each
 * order's status. Every layout returned must contain the view ids that the matching bind method
 * looks up.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.widget.MyRatingBar;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Logger;

public class ShopModuleAdapter {

    /**
     * Shows orders of mixed status in one list, so the row layout is picked per item instead of
     * being fixed.
     */
    public static class MyOrderAllAdapter extends MyOrderAdapter {

        private static final String TAG = ShopModuleAdapter.class.getSimpleName()
                + "$MyOrderAllAdapter";

        public MyOrderAllAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
            // The shared fields are bound first by MyOrderAdapter; the status switch below adds
            // nothing further yet.
            super.onBindBodyViewHolder(holder, position, type);
            ShopModule.Order order = getItem(position);
            switch (Constants.OrderStat.getOrderStat(order.type)) {
                default:
            }
        }

        /**
         * Maps the order status to a layout id, which also serves as the view type. For example,
         * an order whose type maps to DONE gets item_order_car_done_ok. CANCELED, EXPIRED,
         * REJECTED and END all share item_order_car_done_exp. Any other status falls to
         * item_unknown, which the base binding leaves unfilled.
         */
        @Override
        public int getBodyViewType(int position, int type) {
            ShopModule.Order order = getItem(position);
            Constants.OrderStat orderStat =  Constants.OrderStat.getOrderStat(order.type);
            Logger.e(TAG,"orderStat >>>"+orderStat.name());
            int id;
            switch (orderStat) {
                case POST:
                    id = R.layout.item_order_car_reserved;
                    break;
                case ING:
                    id = R.layout.item_order_car_ing;
                    break;
                case PAY:
                    id = R.layout.item_order_car_pay;
                    break;
                case CANCELED:
                case EXPIRED:
                case REJECTED:
                case END:
                    id = R.layout.item_order_car_done_exp;
                    break;

                case DONE:
                    id = R.layout.item_order_car_done_ok;
                    break;

                default:
                    id = R.layout.item_unknown;
                    break;
            }
            return id;
        }
    }

    /**
     * Used for a list that shows one kind of order, so every row gets the same layout whatever its
     * status.
     */
    public static class MyOrderDoneNoAdapter extends MyOrderAdapter {
        public MyOrderDoneNoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getBodyViewType(int position, int type) {
            return R.layout.item_order_car_done_exp;
        }
    }

    /**
     * Fixed-layout variant: every row uses the payment layout.
     */
    public static class MyOrderPayAdapter extends MyOrderAdapter {
        public MyOrderPayAdapter(Context context) {
            super(context);
        }

        @Override
        public int getBodyViewType(int position, int type) {
            return R.layout.item_order_car_pay;
        }
    }

    /**
     * Fixed-layout variant: every row uses the completed-successfully layout.
     */
    public static class MyOrderDoneOkAdapter extends MyOrderAdapter {
        public MyOrderDoneOkAdapter(Context context) {
            super(context);
        }

        @Override
        public int getBodyViewType(int position, int type) {
            return R.layout.item_order_car_done_ok;
        }
    }

    /**
     * Fixed-layout variant: every row uses the in-progress layout.
     */
    public static class MyOrderIngAdapter extends MyOrderAdapter {
        public MyOrderIngAdapter(Context context) {
            super(context);
        }

        @Override
        public int getBodyViewType(int position, int type) {
            return R.layout.item_order_car_ing;
        }
    }

    /**
     * Fixed-layout variant: every row uses the reserved layout.
     */
    public static class MyOrderPostAdapter extends MyOrderAdapter {
        public MyOrderPostAdapter(Context context) {
            super(context);
        }

        @Override
        public int getBodyViewType(int position, int type) {
            return R.layout.item_order_car_reserved;
        }
    }

    /**
     * Base for all order lists. It binds the shared order fields and leaves getBodyViewType
     * abstract, so each subclass decides which layout a row gets.
     */
    public static abstract class MyOrderAdapter extends LoadingMoreAdapter<BaseViewHolder, ShopModule.Order> {

        public MyOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout id here because getBodyViewType returns layout ids. The empty
            // braces create an anonymous subclass of BaseViewHolder.
            return new BaseViewHolder(getLayoutInflater().inflate(viewType,
                    parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, final int position, int type) {
            // Rows using the item_unknown placeholder are left as inflated, so none of the order
            // views below are looked up for them.
            if (holder.getItemViewType() == R.layout.item_unknown) return;
            ShopModule.Order order = getItem(position);
            // service_info is dereferenced for both the image and the goods name, so each order is
            // expected to carry one.
            ShopModule.Service service = order.service_info;
            // The merchant logo and service image load from URLs through Glides. The price and
            // order number are inserted into the money_rmb and orderNum format strings.
            Glides.loadFormUrl(order.merchant_logo, (ImageView) holder.getView(R.id.shopLogo));
            Glides.loadFormUrl(service.service_image, (ImageView) holder.getView(R.id.img));
            ((TextView) holder.getView(R.id.goodsName)).setText(service.service_name);
            ((TextView) holder.getView(R.id.price)).setText(String.format(getContext().getString(R.string.money_rmb), order.order_price));
            ((TextView) holder.getView(R.id.shopName)).setText(order.merchant_name);
            ((TextView) holder.getView(R.id.orderNum)).setText(String.format(getContext().getString(R.string.orderNum),order.order_num));
        }

    }

    /**
     * Lists comments. Each row has a nested RecyclerView of attached images.
     */
    public static class CommentAdapter extends LoadingMoreAdapter<BaseViewHolder, ShopModule.Comment> {

        private static final String TAG = ShopModuleAdapter.class.getSimpleName()
                + "$CommentAdapter";

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            // The image adapter is created once per holder and attached to imgList. Binding then
            // reuses it through getAdapter(), so a recycled row refills its existing adapter
            // instead of building a new one.
            BaseViewHolder h = new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
            ImgAdapter imgAdapter = new ImgAdapter<>(getContext());
            ((RecyclerView) h.getView(R.id.imgList)).setAdapter(imgAdapter);
            return h;
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
            ShopModule.Comment item = getItem(position);
            Glides.loadFormUrl(item.avatar, (ImageView) holder.getView(R.id.avatar));
            ((TextView) holder.getView(R.id.name)).setText(item.nickname);
            ((TextView) holder.getView(R.id.date)).setText(item.create_time);
            ((TextView) holder.getView(R.id.content)).setText(item.evaluate);
            ArrayAdapter adapter = (ArrayAdapter) ((RecyclerView) holder.getView(R.id.imgList)).getAdapter();
            // invalidate replaces the nested list with the images converted from evaluate_images.
            // This means a recycled row shows no images from its previous comment.
            adapter.invalidate(Apps.convent2Imgs(item.evaluate_images));
        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_comment;
        }
    }

    /**
     * Lists a shop's services with price, comment count, rating and a reservation button.
     */
    public static class ShopServiceListAdapter extends LoadingMoreAdapter<BaseViewHolder, ShopModule.Service> {

        private static final String TAG = ShopModuleAdapter.class.getSimpleName()
                + "$ShopServiceListAdapter";

        public ShopServiceListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
            // The rating is service_evaluate divided by 100 in float arithmetic, so 450 gives a
            // progress of 4.5 rather than 4.
            ShopModule.Service item = getItem(position);

            Glides.loadFormUrl(item.service_image, (ImageView) holder.getView(R.id.img));
            ((TextView) holder.getView(R.id.name)).setText(item.service_name);
            ((TextView) holder.getView(R.id.price)).setText(String.format(getContext().getString(R.string.price), item.service_price));
            ((TextView) holder.getView(R.id.comNum)).setText(String.format(getContext().getString(R.string.commNum_2), item.msg_count));
            // The button is enabled only when the reservation state derived from item.reserve is
            // PRE. Its label comes from that same state, so a non-reservable service still shows
            // why it cannot be reserved.
            Button reservationStatus = (Button) holder.getView(R.id.reservationStatus);
            Constants.OrderStat stat = ShopModule.Service.getReserStat(item.reserve);
            reservationStatus.setEnabled(stat == Constants.OrderStat.PRE);
            reservationStatus.setText(ShopModule.Service.getReserStatDesc(stat));
            ((MyRatingBar) holder.getView(R.id.ranting)).setProgress(item.service_evaluate * 1f / 100);

        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_shop_service;
        }
    }

    /**
     * Lists shops with logo, address, distance, business hours and rating.
     */
    public static class ShopListAdapter extends LoadingMoreAdapter<BaseViewHolder, ShopModule.Shop> {

        private static final String TAG = ShopModuleAdapter.class.getSimpleName()
                + "$ShopListAdapter";

        public ShopListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
            ShopModule.Shop item = getItem(position);

            // Business hours are joined as start-end, so "08:00" and "18:00" show as
            // "08:00-18:00". The rating divides merchant_evaluate by 100 as a float, so 420 shows
            // as 4.2.
            Glides.loadFormUrl(item.merchant_logo, (ImageView) holder.getView(R.id.img));
            ((TextView) holder.getView(R.id.name)).setText(item.merchant_name);
            ((TextView) holder.getView(R.id.address)).setText(item.address);
            ((TextView) holder.getView(R.id.distance)).setText(item.juli);
            ((TextView) holder.getView(R.id.busTime)).setText(String.format("%1$s-%2$s", item.management_start_time, item.management_end_time));
            ((MyRatingBar) holder.getView(R.id.ranting)).setProgress(item.merchant_evaluate * 1f / 100);


        }

        @Override
        public int getBodyViewType(int position, int viewType) {
            return R.layout.item_shop;
        }
    }

}
