/*
 * App sets up the process-wide services when the process starts: push messaging, sharing, the map
 * SDK, an UploadManager, a LocHelper and a TTSHelper, plus the crash-screen settings. It publishes
 * itself through the static INSTANCE so other code can reach those helpers with App.get(). Push
 * notifications are spoken aloud, and their "type" extra becomes a DrivingStatusEvent posted
 * through EventBusManager. When push registration succeeds, the device token and the most recent
 * location are uploaded by UploadAppMetadataPresenter.
 */
package com.fennovel.carthings;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.depens.LocHelper;
import com.fennovel.carthings.presenter.UploadAppMetadataPresenter;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Res;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.TTSHelper;
import com.qiniu.android.storage.UploadManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

import me.goldze.mvvmhabit.crash.CaocConfig;

public class App extends Application {

    private static final String TAG = App.class.getSimpleName();

    private TTSHelper mTTSHelper;

    private LocHelper mLocHelper;

    private UploadManager mUploadManager;

    /**
     * Assigned in onCreate, so get() returns null until the platform has created the Application.
     */
    private static App INSTANCE;

    public static App get() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before configUMService, which passes INSTANCE to the push and analytics setup
        // and to registerPush.
        INSTANCE = this;

        // The message handler and registration callback set up here read mTTSHelper and
        // App.get().getLocHelper(), and those fields are assigned only further down in this
        // method.
        configUMService();

        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        mUploadManager = new UploadManager();
        mLocHelper = new LocHelper(getApplicationContext());
        mTTSHelper = TTSHelper.getInstance(this);

        // enabled(false) switches the crash screen off; the other values are set alongside it and
        // use MainActivity as the restart target.
        CaocConfig.Builder.create()
                .enabled(false)
                .showErrorDetails(false) //是否必须显示报
                .showRestartButton(false) //是否必须重启按钮
                .trackActivities(false) //是否跟踪Activity
                .minTimeBetweenCrashesMs(2000) //定义应用程序崩溃之间的最小时间量，以确定我们是否处于崩溃循环中。例如，如果在该时间段内发生第二次崩溃，则不会重新启动活动。
                .errorDrawable(R.mipmap.ic_launcher) //错误图标
                .restartActivity(MainActivity.class) //重新启动后的活动
                .apply();
    }

    public LocHelper getLocHelper() {
        return mLocHelper;
    }

    public UploadManager getUploadManager() {
        return mUploadManager;
    }

    private void configUMService() {
        // The null third argument is passed to init exactly as written.
        UMConfigure.init(INSTANCE, UMConfigure.DEVICE_TYPE_PHONE, null);
        // 禁用友盟Log
        UMConfigure.setLogEnabled(false);
        // 禁用分享Log
        Config.DEBUG = false;
        configShare();

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Custom messages are only logged: they are neither spoken nor turned into driving
                // events.
                Logger.e(TAG, "msg >>> " + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                Logger.e(TAG, "dealWithNotificationMessage >>>" + msg.getRaw().toString());
                Logger.e(TAG, "dealWithNotificationMessage >>>" + msg.text +
                        "," + Thread.currentThread());
                // Every notification's text is spoken before its extras are examined.
                mTTSHelper.startSpeaking(msg.text);
                // 发驾驶状态广播
                Map<String, String> extra = msg.extra;
                // Only a non-empty "type" extra posts an event: "1" maps to STARTED, "2" maps to
                // PAUSED, and any other value (for example "3") maps to UNKNOWN. A missing extras
                // map or an empty type posts nothing.
                if (extra != null) {
                    String type = extra.get("type");
                    if (!Strings.isNullOrEmpty(type)) {
                        DrivingStatusEvent.DrivingState state;
                        switch (type) {
                            case "1":
                                state = DrivingStatusEvent.DrivingState.STARTED;
                                break;
                            case "2":
                                state = DrivingStatusEvent.DrivingState.PAUSED;
                                break;
                            default:
                                state = DrivingStatusEvent.DrivingState.UNKNOWN;
                                break;
                        }
                        EventBusManager.postDrivingStatusEvent(state);
                    }
                }

                // Called after the event is posted, so the base handler's default notification
                // processing still runs.
                super.dealWithNotificationMessage(context, msg);
            }
        };
        PushAgent.getInstance(INSTANCE).setMessageHandler(messageHandler);
        registerPush();
    }

    private void configShare() {
        // Both values are read by key from the manifest metadata through Res and passed unchanged
        // to PlatformConfig.setWeixin.
        String id = Res.getManifestMetadata(this, "WX_APP_ID");
        String secret = Res.getManifestMetadata(this, "WX_APP_SECRET");
        PlatformConfig.setWeixin(id, secret);
        UMShareAPI.get(this);
        Logger.e(TAG, "id: " + id);
    }

    /**
     * Static so it can be called again later; it relies on INSTANCE, so it only works once
     * onCreate has run.
     */
    public static void registerPush() {
        Logger.w(TAG, "registerPush》》》" + BuildConfig.class.getPackage().getName());
        PushAgent pushAgent = PushAgent.getInstance(INSTANCE);
        pushAgent.setResourcePackageName(BuildConfig.class.getPackage().getName());
        // 注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.w(TAG, "device token: " + deviceToken);
                // The location may still be null. In that case lon and lat stay "0". Otherwise
                // they become the decimal strings, for example "116.4" and "39.9".
                BDLocation loc = App.get().getLocHelper().getRecentLoc();
                Bundle ext = new Bundle();
                String lon = "0";
                String lat = "0";
                if (loc != null) {
                    lon = loc.getLongitude() + "";
                    lat = loc.getLatitude() + "";
                }

                // The array holds alternating keys and values: umeng_openid with the token, then
                // lon and lat.
                Datas.argsOf(ext, new String[]{"umeng_openid", deviceToken,
                        "lon", lon, "lat", lat});
                new UploadAppMetadataPresenter().uploadMetadata(ext);
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged. Nothing here retries; a caller has to invoke
                // registerPush again.
                Logger.w(TAG, "register failed: " + s + " " + s1);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate runs.
        MultiDex.install(this);
    }
}
