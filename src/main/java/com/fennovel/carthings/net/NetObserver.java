package com.fennovel.carthings.net;

import android.support.annotation.NonNull;

import com.fennovel.carthings.util.Logger;

import io.reactivex.observers.DisposableObserver;

/**
 * 把一次请求的各个阶段交给 NetCallback：订阅时 onPrepare，收到数据 onEcho，出错 onFailure（已解析为
 * AppExp），正常结束 onPeace。onFailure and onPeace are exclusive, like onError and onComplete.
 */
public class NetObserver<T> extends DisposableObserver<AppEcho<T>> {

    private static final String TAG = NetObserver.class.getSimpleName();
    private final NetCallback<T> mCallback;

    public NetObserver(@NonNull NetCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    protected void onStart() {
        mCallback.onPrepare();
    }

    @Override
    public void onNext(AppEcho<T> echo) {
        mCallback.onEcho(echo);
    }

    @Override
    public void onError(Throwable e) {
        AppExp exp = Expaser.parse(e);
        Logger.w(TAG, "onError >>> " + exp);
        mCallback.onFailure(exp);
    }

    @Override
    public void onComplete() {
        mCallback.onPeace();
    }
}
