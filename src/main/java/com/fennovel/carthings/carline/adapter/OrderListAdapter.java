/*
 * Paged list of orders built on LoadingMoreAdapter, which supplies the body callbacks used here.
 * getBodyViewType returns a layout resource id as the view type. onCreateBodyViewHolder inflates
 * that id directly, and onBindBodyViewHolder fills the name, amount, status, order number,
 * creation time and logo of the item at that position.
 */
package com.fennovel.carthings.carline.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.LoadingMoreAdapter;
import com.fennovel.carthings.carline.model.OrderListData;
import com.fennovel.carthings.util.Glides;

public class OrderListAdapter extends LoadingMoreAdapter<BaseViewHolder, OrderListData> {
    public OrderListAdapter(Context ctx) {
        super(ctx);
    }
    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id because getBodyViewType returns one. attachToRoot is false
        // because the RecyclerView adds the view to the parent itself.
        BaseViewHolder holder = new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)){

        };
        return holder;
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int type) {
        // The prefix on the order-number text is a fixed label. The creation time is concatenated
        // with an empty string so that setText receives text.
        OrderListData data = getItem(position);
        ((TextView)holder.getView(R.id.tv_name)).setText(data.getName());
        ((TextView)holder.getView(R.id.tv_price)).setText(data.getAmount());
        ((TextView)holder.getView(R.id.tv_stuatus)).setText(data.getStatus_text());
        ((TextView)holder.getView(R.id.tv_order_sn)).setText("订单编号: "+data.getOrder_sn());
        ((TextView)holder.getView(R.id.tv_time)).setText(data.getCreate_time()+"");
        // The logo goes through the same Glides helper that the other adapters use.
        Glides.loadFormUrl(data.getLogo(),(ImageView)holder.getView(R.id.iv_logo));
    }

    @Override
    public int getBodyViewType(int position, int type) {
        // Every body row shares one layout, so all items use a single view type.
        return R.layout.item_order_list;
    }
}
