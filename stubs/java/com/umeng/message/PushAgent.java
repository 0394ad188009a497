// Stand-in for the Umeng push agent (an outside push service): registration answers on the main
// looper with a device token made on this machine; the message handler is kept for delivery.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushAgent {

    // one random id per process, so the token stays the same while the app runs
    private static final String PROCESS_ID = UUID.randomUUID().toString();

    private static PushAgent sInstance;

    private final Context mContext;
    private String mResourcePackageName;
    private UmengMessageHandler mMessageHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
        mResourcePackageName = mContext.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * The handler pushed messages are handed to.
     */
    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = UUID.nameUUIDFromBytes((mResourcePackageName + "/" + PROCESS_ID)
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }
}
