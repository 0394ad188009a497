/*
 * Shows car brands as an indexed list for picking one. The brand adapter is wrapped in a
 * header-and-footer adapter, and both the side IndexBar and the sticky SuspensionDecoration are
 * told the header count so that their positions line up with the wrapped rows. The presenter's
 * brand list arrives in showCarBrandList; tapping a brand stores its id and name in args, opens
 * the series list and closes this screen.
 */
package com.fennovel.carthings.carline.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.carline.adapter.CarBrandAdapter;
import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.carline.ui.activity.SelectCarBrandModuleActivity;
import com.fennovel.carthings.carline.utils.DividerItemDecoration;
import com.fennovel.carthings.carline.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.fennovel.carthings.carline.utils.ViewHolder;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarBrandFragment extends SelectCarSeriesModuleFragemt {

    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private CarBrandAdapter adapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private RecyclerView recyclerView;
    private Map map = new HashMap();

    @Override
    protected void onFirstShow() {
        presenter.getCarBrandListData(args);
    }

    @Override
    public void showCarBrandList(List<CarBrandBean> data) {
        // A non-empty list feeds the index bar, a new sticky decoration, the adapter and the
        // header wrapper; an empty one clears the rows, shows a toast and sets an empty view.
        if (data.size() != 0) {
            mIndexBar.setmSourceDatas(data)//设置数据
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                    .invalidate();

            mRv.addItemDecoration(mDecoration = new SuspensionDecoration(requireContext(), data)
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));

            adapter.setNewData(data);
            // The wrapper is refreshed after setNewData because the RecyclerView's adapter is the
            // wrapper, not the brand adapter.
            mHeaderAdapter.notifyDataSetChanged();
            mDecoration.setmDatas(data);
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            Msgs.shortToast(requireActivity(), "暂无数据");
            adapter.setEmptyView(R.layout.blank_empty_acti, mRv);
        }
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRv = Views.find(view, R.id.rv);
        // The layout manager is kept so that the index bar can scroll it to the pressed letter.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(requireContext()));

        adapter = new CarBrandAdapter(R.layout.item_car_serise);
        // Header rows get a String payload shown in tv_car_serise.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(adapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tv_car_serise, (String) o);
            }
        };
        mRv.setAdapter(mHeaderAdapter);

        mRv.addItemDecoration(
                new DividerItemDecoration(requireContext(), 1));
        mTvSideBarHint = Views.find(view, R.id.tvSideBarHint);//HintTextView 指示器
        mIndexBar = Views.find(view, R.id.indexBar);//IndexBar 指示器侧边栏


        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked brand is read from the brand adapter's own data at the given
                // position.
                CarBrandBean carBrandBean = (CarBrandBean) adapter.getData().get(position);


                // The brand id goes into args as a string, and the brand name goes in as the next
                // screen's title.
                Datas.argsOf(args, new String[]{"brand_id", String.valueOf(carBrandBean.getId()), "activityTitle", carBrandBean.getName()});

                jump(SelectCarBrandModuleActivity.CarSeriesListActivity.class);
                // The host activity closes once the series list is started, so going back from the
                // series list does not return here.
                getActivity().finish();
            }
        });


    }


    @Override
    public int getContentView() {
        return R.layout.acti_car_brand;

    }


}
