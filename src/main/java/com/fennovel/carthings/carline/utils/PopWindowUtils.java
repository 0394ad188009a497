/*
 * Builds a dropdown PopupWindow holding a RecyclerView of price or discount ranges. The
 * constructor picks the adapter from type, wires each item click to post an event and close the
 * popup, and wraps the list in a full-width popup. show() then drops it below an anchor view. The
 * instance keeps its popup, so show can be called again after a dismiss.
 */
package com.fennovel.carthings.carline.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.adapter.DiscountAdapter;
import com.fennovel.carthings.carline.adapter.PriceAdapter;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.depens.EventBusManager;

import java.util.List;

/**
 * 车辆列表的筛选弹窗：type 1 价格区间，type 2 折扣区间。
 * 选中一项就发出价格或折扣事件（CarLineFragment 接收）并关闭弹窗。
 */
public class PopWindowUtils {
    private final PopupWindow mPop;

    @SuppressWarnings("unchecked")
    public PopWindowUtils(Context context, List list, int type) {
        // Any type other than 1 gets DiscountAdapter, so the list must then hold
        // DiscountRangeData.
        BaseQuickAdapter adapter = type == 1 ? new PriceAdapter(R.layout.item_pop_range)
                : new DiscountAdapter(R.layout.item_pop_range);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getData().get(position);
                // The branch goes by the clicked item's class, not by type, so any item that is
                // not a PriceData is cast to DiscountRangeData.
                if (item instanceof PriceData) {
                    PriceData price = (PriceData) item;
                    EventBusManager.carLinePriceEvent(price.getName(), price.getValue());
                } else {
                    DiscountRangeData discount = (DiscountRangeData) item;
                    EventBusManager.carLineDiscountEvent(discount.getName(), discount.getValue());
                }
                // mPop is assigned later in the constructor; the listener only runs on a click in
                // a shown popup, by which time mPop is set.
                mPop.dismiss();
            }
        });
        RecyclerView list_view = new RecyclerView(context);
        list_view.setLayoutManager(new LinearLayoutManager(context));
        list_view.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        list_view.setAdapter(adapter);
        // Full width, height fitted to the rows; focusable true lets the popup take touches and
        // the back key.
        mPop = new PopupWindow(list_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        mPop.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorForeground)));
        mPop.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        mPop.showAsDropDown(anchor);
    }
}
