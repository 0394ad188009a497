/*
 * Shows the car series of one brand in a vertical list and opens the car-line list for the series
 * the user taps. On first show the brand id is sent to the presenter, which answers through
 * showCarSeriesList and fills the adapter built in onInitView. A tap passes the series id and
 * brand id with args to CarLineActivity.CarLineListActivity behind the login check, then finishes
 * the host activity.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.adapter.CarSeriesAdapter;
import com.fennovel.carthings.carline.model.CarSeriesData;
import com.fennovel.carthings.carline.ui.activity.CarLineActivity;
import com.fennovel.carthings.carline.utils.DividerItemDecoration;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;
import java.util.Map;

public class SelectCarSeriesFragment
    extends SelectCarSeriesModuleFragemt
{
    /**
     * 车系的适配器
     */
    private CarSeriesAdapter adapter;
    /**
     * 车系列表
     */
    private RecyclerView recyclerView;

    /**
     * 品牌Id
     */
    String brand_id;

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // The intent extras are read first; args is parsed into a map only as a fallback source
        // for brand_id.
        brand_id = getActivity().getIntent().getExtras().getString("brand_id");
        Map<String, String> map = Datas.paramsOf(args);

        if (brand_id == null) {
            brand_id = map.get("brand_id");
        }

        presenter.getCarCarSeriesListtData(brand_id);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        recyclerView = Views.find(view, R.id.ry_series);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new CarSeriesAdapter(R.layout.item_car_serise);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's current data, so the clicked row maps straight to
                // its CarSeriesData.
                CarSeriesData carSeriesData = (CarSeriesData) adapter.getData().get(position);

                // The selected series id (turned into a string) and the brand id are given as
                // key/value pairs alongside args, which then goes to the next screen.
                Datas.argsOf(args,new String[]{"id", carSeriesData.getId()+"","brand_id",brand_id});

                jumpRequireLogin(CarLineActivity.CarLineListActivity.class, args);
                // Finishing the host activity takes the series picker off the back stack once the
                // next screen has been started.
                getActivity().finish();
            }
        });


    }


    @Override
    public void showCarSeriesList(List<CarSeriesData> carSeriesDataList) {
        if (carSeriesDataList.size() != 0) {
            adapter.setNewData(carSeriesDataList);
        } else {
            // An empty result clears the old rows and notifies the adapter so earlier series do
            // not stay on screen, then shows a short toast and sets the blank layout as the empty
            // view.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            Msgs.shortToast(requireActivity(), "暂无数据");
            adapter.setEmptyView(R.layout.blank_empty_acti, recyclerView);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.acti_car_series;
    }


}
