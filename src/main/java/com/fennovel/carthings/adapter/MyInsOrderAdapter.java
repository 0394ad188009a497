/*
 * Lists insurance orders, choosing a row layout for each order status and filling the row with the
 * order's logo, name, content, order number and a coloured status label. getBodyViewType maps the
 * status code to one of six layouts, falling back to item_unknown. onCreateBodyViewHolder inflates
 * that id directly.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.util.Glides;

public class MyInsOrderAdapter extends LoadingMoreAdapter<BaseViewHolder, InsModule.InsOrder> {

    public MyInsOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        InsModule.InsOrder order = getItem(position);
        Glides.loadFormUrl(order.logo, (ImageView) holder.getView(R.id.img));
        ((TextView) holder.getView(R.id.goodsName)).setText(order.name);
        ((TextView) holder.getView(R.id.desc)).setText(order.content);
        ((TextView) holder.getView(R.id.orderNum)).setText(String.format(getContext().getString(R.string.orderNum), order.order_no));

        // Every status layout, item_unknown included, must hold img, goodsName, desc, orderNum and
        // status, because binding looks them all up whichever layout was chosen.
        TextView tv_status = ((TextView) holder.getView(R.id.status));
        InsModule.InsOrder.OrderStatusDescStyle descStyle = order.getOrderStatusStyle();
        // The style's textColor is a colour resource id that is resolved here; both the colour and
        // the text come from the same status style, so they always agree.
        tv_status.setTextColor(getContext().getResources().getColor(descStyle.textColor));
        tv_status.setText(descStyle.desc);
    }

    @Override
    public int getBodyViewType(int position, int viewType) {
        InsModule.InsOrder order = getItem(position);
        // Any stat not listed below falls to item_unknown instead of throwing, so a new status
        // still gets a row.
        InsModule.InsOrderStat stat = InsModule.InsOrderStat.getInsOrderStat(order.order_status);
        int layout;
        switch (stat) {
            case PRE_UNDONE:
                layout = R.layout.item_ins_order_pre_undone;
                break;
            case PRE_FAILED:
                layout = R.layout.item_ins_order_pre_failed;
                break;
            case ING_PROCESSING:
                layout = R.layout.item_ins_order_ing_processing;
                break;
            case POST_CONFIRM:
                layout = R.layout.item_ins_order_post_confirm;
                break;
            case POST_CANCEL:
                layout = R.layout.item_ins_order_post_cancel;
                break;
            case POST_OK:
                layout = R.layout.item_ins_order_post_ok;
                break;
            default:
                layout = R.layout.item_unknown;
                break;
        }
        return layout;
    }

}
