/*
 * Shows the details of one selected place. On first show it asks the presenter for the place
 * detail using args. showPoiDetail fills in the name and address, drops a marker on the host
 * activity's map, pans to it and stores the place under endNode in args. The navigate button swaps
 * to the route preview, passing the same args, while the search bar's left drawable and the
 * pre-finish hook both return to the search fragment. args is the state carried between the
 * search, detail and preview fragments.
 */
package com.fennovel.carthings.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.NaviModule;
import com.fennovel.carthings.ui.activity.NaviModuleActivity;
import com.fennovel.carthings.ui.widget.TextViewDrawableHelper;
import com.fennovel.carthings.util.Views;

public class NaviPoiDetailFragment extends NaviModuleFragment {
    private static final String TAG = NaviPoiDetailFragment.class.getSimpleName();

    private TextView mName;
    private TextView mAddr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as a pre-finish listener lets onPreFinish intercept the activity finishing
        // and send the user back to search instead.
        getAssociateActivity().addOnPreFinishListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_navi_poi_detail;
    }

    @Override
    public void onInitView(View rootView) {
        TextView searchBar = Views.find(rootView, R.id.searchBar);
        searchBar.setText(args.getString("keyword"));

        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) searchBar.getLayoutParams();
        // The top inset is read from the host activity rather than from an insets listener, so the
        // search bar is offset once, when the view is created.
        mp.topMargin = mp.topMargin + ((NaviModuleActivity.NaviMainActivity) requireActivity()).
                getSystemWindowInsetTop();
        searchBar.setLayoutParams(mp);

        TextViewDrawableHelper.with(searchBar).
                listenDrawableClick(new TextViewDrawableHelper.OnDrawableClickListener() {
                    @Override
                    public void onClick(TextView textView, TextViewDrawableHelper.DrawableType type,
                                        Drawable drawable) {
                        // The left drawable shows the search fragment and then pops this fragment
                        // immediately. The right drawable pops with a null name and the inclusive
                        // flag, which clears the back stack.
                        if (type == TextViewDrawableHelper.DrawableType.LEFT) {
                            back();
                            requireActivity().getSupportFragmentManager().popBackStackImmediate();
                        } else if (type == TextViewDrawableHelper.DrawableType.RIGHT) {
                            requireActivity().getSupportFragmentManager().popBackStackImmediate(
                                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                });

        mName = Views.find(rootView, R.id.name);
        mAddr = Views.find(rootView, R.id.addr);

        FloatingActionButton fab = Views.find(rootView, R.id.action_navi);
        fab.setOnClickListener(this);
        searchBar.setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        // The request is made only on first show, so returning to this fragment does not repeat
        // it; the result arrives through showPoiDetail.
        presenter.getPoiDetail(args);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This fragment is hidden before the preview is shown. args must already hold endNode from
        // showPoiDetail; otherwise the preview shows no destination and requests no route.
        if (v.getId() == R.id.action_navi) {
            ((NaviModuleActivity.NaviMainActivity) requireActivity()).hidePoiDetailFragment();
            ((NaviModuleActivity.NaviMainActivity) requireActivity()).showNaviPreFragment(args);
        }
    }

    private void back() {
        ((NaviModuleActivity.NaviMainActivity) requireActivity()).showSearchFragment(args);
    }

    @Override
    public void showPoiDetail(PoiDetailResult poiDetailResult) {
        // A null result leaves the views, the map and args untouched.
        if (poiDetailResult != null) {
            mName.setText(poiDetailResult.getName());
            mAddr.setText(poiDetailResult.getAddress());

            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_start);
//构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(poiDetailResult.location)
                    .icon(bitmap).zIndex(9)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
// 在地图上添加Marker，并显示
            ((NaviModuleActivity.NaviMainActivity) requireActivity()).getMapHelper().
                    addPoiOverlay(option);

            //定位到Marker所在位置
            ((NaviModuleActivity.NaviMainActivity) requireActivity()).getMapHelper().
                    animateMapStatus(poiDetailResult.location);

            // The place is packed as a PlanNodeInfo under endNode in the shared args, which is
            // where the preview fragment reads its destination.
            NaviModule.PlanNodeInfo planNode = new NaviModule.PlanNodeInfo();
            planNode.loc = poiDetailResult.location;
            planNode.name = poiDetailResult.getName();
            planNode.addr = poiDetailResult.getAddress();
            args.putParcelable("endNode", planNode);
        }
    }

    @Override
    public boolean onPreFinish(int where) {
        // Goes to the same place as the left drawable, but without popping the back stack.
        back();
        return true;
    }
}
