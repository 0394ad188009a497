/*
 * Shows one past trip on a map along with its start and end addresses, mileage, speed and
 * duration. onInitView binds the map helper and the text views, then initData reads the trip from
 * args and fills in the text. initData also copies the trip's car id and its start and end times
 * back into args, because onFirstShow hands that same bundle to the presenter's getHistoryTrack.
 * The resulting points arrive in showHistoryTrack and are drawn by the helper. A failure or a
 * missing track shows a toast instead. The map helper receives resume, pause and destroy calls in
 * step with the fragment's own lifecycle.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.BaiduMapHelper;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class DrivingTrackHisMapFragment extends DrivingTrackModuleFragment {
    private static final String TAG = "DrivingTrackHisMapFragment";
    private TextView mStart, mEnd, mMileage, mSpeed, mDuration;
    private BaiduMapHelper mMapHelper;

    @Override
    public int getContentView() {
        return R.layout.frag_driving_track_his_map;
    }

    @Override
    public void onInitView(View root) {
        // The helper must exist before onResume, onPause and onDestroyView, since all three call
        // it without a null check.
        mMapHelper = new BaiduMapHelper((MapView) Views.find(root, R.id.map));

        Apps.applyInsets(Views.find(root, R.id.drivingStatHolder));

        mStart = (TextView) Views.find(root, R.id.start);
        mEnd = (TextView) Views.find(root, R.id.end);
        mMileage = (TextView) Views.find(root, R.id.mileage);
        mSpeed = (TextView) Views.find(root, R.id.speed);
        mDuration = (TextView) Views.find(root, R.id.duration);

        initData();
    }

    private void initData() {
        // The trip comes in serialized under this key. If it is missing, the host activity is
        // closed and a generic error toast is shown. The return stops the code before any track
        // field is read.
        TrackModule.Track track = (TrackModule.Track) args.getSerializable("baidu_history_trace");

        if (track == null) {
            requireActivity().finish();
            Msgs.shortToast(requireContext(), getString(R.string.hint_error_unDesc));
            return;
        }

        // These keys are added to args here so the later request in onFirstShow carries them.
        args.putString("entity_name", track.open_carId);
        args.putLong("start_time", track.start_point.loc_time);
        args.putLong("end_time", track.end_point.loc_time);

        mStart.setText(track.start_point.formatted_address);
        mEnd.setText(track.end_point.formatted_address);
        mMileage.setText(String.format("总里程：%s km", track.mileage));
        mSpeed.setText(String.format("车速：%s km/h", track.speed));
        // Duration is the end loc_time minus the start loc_time, formatted by Dates.formatTime.
        // For example, loc_time values of 1000 and 4600 pass a difference of 3600.
        mDuration.setText(String.format("用时：%s", Dates.formatTime(track.end_point.loc_time - track.start_point.loc_time)));
    }

    @Override
    protected void onFirstShow() {
        presenter.getHistoryTrack(args);
    }

    @Override
    public void showHistoryTrack(AbsPaginationContract.UpdateType type, List<LatLng> latLngList, HistoryTrackResponse track) {
        mMapHelper.drawHistoryTrace(latLngList);
    }

    @Override
    public void onGetHistoryTrackFailed(AppExp exp) {
        Msgs.shortToast(App.get(), exp.msg());
    }

    @Override
    public void onHistoryTrackNotAvailable() {
        Msgs.shortToast(App.get(), "没有轨迹");
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapHelper.onResume();
    }

    @Override
    public void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapHelper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapHelper.onDestroy();
        super.onDestroyView();
    }
}
