/*
 * Wraps an Observable so it subscribes on the io scheduler, has every error swapped for
 * Expaser.parse's result, and delivers items and errors on the Android main thread.
 */
package com.fennovel.carthings.util;

import com.fennovel.carthings.net.Expaser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class Rxs {

    private Rxs() { }

    /**
     * 请求在 io 线程执行，结果回到主线程；任何错误都先经 Expaser 变成 AppExp（服务器的业务码和提示由
     * ApiInterceptor 抛出，原样保留）。
     */
    public static <T> Observable<T> applyBase(Observable<T> source) {
        return source
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable e) {
                        return Observable.error(Expaser.parse(e));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
