/*
 * Runs a short-lived background job that uploads app metadata: it stores the push device token
 * delivered by a sticky RegisterPushEvent, then requests a location fix. When the matching
 * LocEvent arrives, it adds longitude and latitude and hands the whole argument bundle to the
 * presenter. The presenter's result callback then stops the service. The two event handlers share
 * mArgs, and a location event is ignored until the token has been stored.
 */
package com.fennovel.carthings;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.fennovel.carthings.contract.UploadAppMetadataContract;
import com.fennovel.carthings.data.modle.event.LocEvent;
import com.fennovel.carthings.data.modle.event.RegisterPushEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.presenter.UploadAppMetadataPresenter;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadAppMetadataService
        extends Service
        implements UploadAppMetadataContract.IView {
    private static final String TAG = UploadAppMetadataService.class.getSimpleName();

    private UploadAppMetadataPresenter mPresenter;
    /**
     * Holds the upload arguments across events: the token is written first, the coordinates later,
     * and this same bundle goes to the presenter.
     */
    private Bundle mArgs = new Bundle();

    @Override
    public void onCreate() {
        super.onCreate();
        mPresenter = new UploadAppMetadataPresenter();
        // The presenter is bound before registering on the event bus, so a sticky token event
        // delivered during registration already has a presenter to report to.
        mPresenter.bindView(this);
        // Because onRegisterPush is a sticky subscriber, registering here immediately delivers a
        // token event that was posted before the service existed.
        if (!EventBusManager.get().getEventBus().isRegistered(this)) {
            EventBusManager.get().getEventBus().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work is driven by events rather than the intent, so the system is not asked to
        // recreate the service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering before unbinding the presenter keeps events from reaching handlers after
        // the view has been detached.
        if (EventBusManager.get().getEventBus().isRegistered(this)) {
            EventBusManager.get().getEventBus().unregister(this);
        }
        mPresenter.unbindView();
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * 获取经纬度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocSuccessful(LocEvent e) {
        Logger.e(TAG, "onLocSuccessful >>>" + e.loc);
        // 拿不到deviceToken时，不上传
        if (Strings.isNullOrEmpty(mArgs.getString("umeng_openid"))) {
            return;
        }
        // 获取不到经纬度时，也要继续上传，但经纬度为空
        uploadAppMetadata(e.loc);
    }

    /**
     * 获取deviceToken
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegisterPush(RegisterPushEvent e) {
        // Stores the token under the same key that onLocSuccessful checks before it allows an
        // upload.
        Datas.argsOf(mArgs, "umeng_openid", e.deviceToken);
        Logger.e(TAG, "onRegisterPush >>>" + mArgs.toString());
        // The fix requested here comes back as the LocEvent handled by onLocSuccessful.
        App.get().getLocHelper().reqLoc();
        // Clearing the sticky event stops the same token from being redelivered when a later
        // instance registers.
        EventBusManager.get().getEventBus().removeStickyEvent(e);
    }

    private void uploadAppMetadata(@Nullable BDLocation loc) {
        // A missing fix leaves both values as empty strings; otherwise string concatenation turns
        // a double such as 116.4 into "116.4".
        String lon = "";
        String lat = "";
        if (loc != null) {
            lon += loc.getLongitude();
            lat += loc.getLatitude();
        }

        // 把APP信息更新
        Datas.argsOf(mArgs, "lon", lon, "lat", lat);
        // mArgs, now holding the token and both coordinates, is passed to the presenter.
        mPresenter.uploadMetadata(mArgs);
        Logger.e(TAG, "uploadAppMetadata >>>" + mArgs.toString());
    }

    /**
     * Whichever result arrives, the service ends here, which makes each start a single upload
     * attempt.
     */
    @Override
    public void onUploadResult(boolean isOk) {
        // 无论成功与否， 都结束Service
        stopSelf();
    }

    /**
     * The presenter is created in onCreate, so this injection hook does nothing.
     */
    @Override
    public void bindPresenter(@NonNull UploadAppMetadataContract.IPresenter presenter) {

    }
}
