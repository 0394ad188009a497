/*
 * Declares the four callbacks of a network request, each marked to run on the UI thread;
 * SimpleNetCallback gives empty bodies so a caller overrides only the ones it needs.
 */
package com.fennovel.carthings.net;

import android.support.annotation.UiThread;

/*
 网络请求状态监听
 */
public interface NetCallback<T> {

    @UiThread
    void onPrepare();

    @UiThread
    void onEcho(AppEcho<T> echo);

    @UiThread
    void onFailure(AppExp exp);

    @UiThread
    void onPeace();

    class SimpleNetCallback<T> implements NetCallback<T> {

        @Override
        public void onPrepare() {

        }

        @Override
        public void onEcho(AppEcho<T> echo) {

        }

        @Override
        public void onFailure(AppExp exp) {

        }

        @Override
        public void onPeace() {

        }
    }

}
