/*
 * Lists cars filtered by series, brand, discount and price, with pull-to-refresh and load-more
 * paging. The filters live in fields along with page, and every request goes through
 * getCarListData to the inherited presenter; results return through showList with a status code.
 * Discount and price choices come from radio groups or sticky EventBus events, and each change
 * resets page to 1 before refetching. onFirstShow seeds the filters from the args and the host
 * activity's extras, then turns on load-more.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.adapter.CarAdapter;
import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.carline.model.CarData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.carline.ui.activity.CarDetailInfoActivity;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;
import com.fennovel.carthings.carline.utils.DividerItemDecoration;
import com.fennovel.carthings.carline.utils.PopWindowUtils;
import com.fennovel.carthings.data.modle.event.CarDiscountPriceEvent;
import com.fennovel.carthings.data.modle.event.carLinePriceEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarLineFragment extends CarLineModuleFragment {

    private RadioGroup rgDiscount, rg_type;
    private TextView tv_discount, tv_brand, llPrice;
    /**
     * Page sent with the next request: filter changes, refresh and reset set it back to 1, and
     * each load-more request increments it first.
     */
    private int page = 1;

    @Override
    public int getContentView() {
        return R.layout.acti_car_line;
    }


    @Override
    public void showActiveCarList(List<ActiviteCarData> list) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(View root) {
        super.onInitView(root);
        swip = (SwipeRefreshLayout) Views.find(root, R.id.swip);
        tv_brand = (TextView) Views.find(root, R.id.tv_brand);
        llPrice = (TextView) Views.find(root, R.id.llPrice);
        tv_discount = (TextView) Views.find(root, R.id.tv_discount);
        rgDiscount = (RadioGroup) Views.find(root, R.id.rg_discount);
        rg_type = (RadioGroup) Views.find(root, R.id.rg_type);

        rgDiscount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The discount value is read from the checked button's tag, so each button in
                // rg_discount needs a String tag or the cast throws.
                RadioButton rb = (RadioButton) Views.find(root, checkedId);
                discount = (String) rb.getTag();
                page = 1;
                getCarListData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rg_type works as a row of action buttons: each case starts an action and clears
                // the check so the same button can fire again; clearCheck calls this listener once
                // more with checkedId -1, which matches no case.
                switch (checkedId) {
                    case R.id.llPrice:
                        // The price options return asynchronously in showPriceList, which opens
                        // the popup.
                        presenter.getPriceData(args);
                        rg_type.clearCheck();
                        break;
                    case R.id.tv_brand:
                        jump(SelectCarBrandModuleActivity.CarBrandListActivity.class);
                        rg_type.clearCheck();

                        break;
                    case R.id.tv_discount:

                        presenter.getDiscount();
                        rg_type.clearCheck();
                        break;
                }
            }
        });
        //下拉刷新
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when data arrives; resetData then restores
                // all filters and reloads page 1.
                swip.setRefreshing(false);
                resetData();
            }
        });
        recyclerView = (RecyclerView) Views.find(root, R.id.ry_car_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        adapter = new CarAdapter(R.layout.item_car_line);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                CarData carData = (CarData) adapter1.getData().get(position);
                // args is the fragment-wide bundle that onFirstShow parsed and getPriceData sends,
                // so it is cleared and refilled with this car's fields; later price requests carry
                // these values.
                args.clear();
                // The name joins brand and car name with no separator, and dis is turned into a
                // String by concatenation.
                Datas.argsOf(args, "discount", carData.getDiscount(), "car_id", carData.getId(),
                        "logo", carData.getLogo(), "name", carData.getBrand_name() + carData.getCar_name(),
                        "discount_price", carData.getDiscount_money(), "dis", carData.getDis() + "", "price", carData.getPrice());
                jumpRequireLogin(CarDetailInfoActivity.class, args);
            }
        });
    }

    /**
     * Returns to the default filters, then reloads: "0" for series, brand and discount, price
     * range "0,999999", and page 1, with the labels reset to match.
     */
    private void resetData() {
        llPrice.setText("不限");
        tv_discount.setText("不限折扣");
        parentid = "0";
        search_price = "0,999999";
        discount = "0";
        brand_id = "0";
        page = 1;

        getCarListData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.car_line, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true is returned for every item, so any menu selection is reported as handled.
        if (item.getItemId() == R.id.action_select) {
            jump(CarDetailInfoActivity.class);
        }
        return true;
    }

    @Override
    protected void onFirstShow() {
        //解析传递的参数
        Map<String, String> params = Datas.paramsOf(args);
        // The host activity must be started with extras, since bundle is dereferenced without a
        // check.
        Bundle bundle = getActivity().getIntent().getExtras();
        String search_price = bundle.getString("search_price");
        String search_price_name = bundle.getString("search_price_name");
        if (search_price != null) this.search_price = search_price;
        if (search_price_name != null) llPrice.setText(search_price_name);
        // Series and brand come from the args keys "id" and "brand_id"; a missing key falls back
        // to "0".
        parentid = params.get("id");
        brand_id = params.get("brand_id");
        if (parentid == null) parentid = "0";
        if (brand_id == null) brand_id = "0";

        getCarListData();
        // Load-more is attached after the first request is sent; each trigger advances page before
        // fetching, so page 2 is the first one it requests.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                page++;
                getCarListData();
            }
        });
        super.onFirstShow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_brand) {
            jump(SelectCarBrandModuleActivity.CarBrandListActivity.class);
        }
    }

    /**
     * Because the event is sticky, a price choice posted before this fragment registers is still
     * delivered; removing it afterwards stops it being applied again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ongetPrice(carLinePriceEvent event) {
        search_price = event.priceValue;
        page = 1;
        llPrice.setText(event.priceKey);
        EventBusManager.get().getEventBus().removeStickyEvent(event);
        getCarListData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ongetDiscount(CarDiscountPriceEvent event) {
        // The value is turned into text because every filter is passed to the presenter as a
        // String.
        discount = event.priceValue + "";
        page = 1;
        tv_discount.setText(event.priceKey);
        EventBusManager.get().getEventBus().removeStickyEvent(event);
        getCarListData();
    }

    private void getCarListData() {
        Log.i("page", "---" + page);
        presenter.getListData(parentid, brand_id, discount, search_price, page);
    }

    private CarAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Price range as two numbers joined by a comma; resetData restores this same default.
     */
    private String search_price = "0,999999";
    private String discount = "0";
    /**
     * Both start empty; onFirstShow replaces a null value with "0", and resetData sets both to
     * "0".
     */
    private String parentid = "";
    private String brand_id = "";
    private String title = "";
    private PopWindowUtils pop;

    @Override
    public void showDiscountList(List<DiscountRangeData> discountBean) {
        // Mode 2 builds the discount-range popup and mode 1 (in showPriceList) the price popup;
        // both are anchored at llPrice.
        pop = new PopWindowUtils(requireContext(), discountBean, 2);
        if (pop != null) pop.show(llPrice);
    }

    private SwipeRefreshLayout swip;

    @Override
    public void showList(List<CarData> discountBean, int page) {
        Log.i("----showList", page + "");
        // page is a status code here, not a page number: 0 clears the list, shows a toast and sets
        // an empty view; 1 replaces the data; 2 appends and completes load-more; 3 appends and
        // ends load-more; any other value is ignored.
        switch (page) {
            case 0:
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                Msgs.shortToast(requireActivity(), "暂无数据");
                adapter.setEmptyView(R.layout.blank_empty_acti, recyclerView);
                break;
            case 1:
                adapter.setNewData(discountBean);
                break;
            case 2:
                adapter.addData(discountBean);
                adapter.loadMoreComplete();
                break;
            case 3:
                adapter.addData(discountBean);
                adapter.loadMoreEnd();
                break;

        }
    }

    @Override
    public void showPriceList(List<PriceData> priceList) {
        pop = new PopWindowUtils(requireContext(), priceList, 1);
        if (pop != null) pop.show(llPrice);
    }
}
