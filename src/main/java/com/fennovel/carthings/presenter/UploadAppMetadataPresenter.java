/*
 * Uploads app metadata with the login token and reports a true or false outcome to the view. When
 * no token is stored, the call does nothing and the view gets no result.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.UploadAppMetadataContract;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;
import com.fennovel.carthings.util.Strings;

import java.util.Map;

public class UploadAppMetadataPresenter extends NetPresenter<UploadAppMetadataContract.IView> implements UploadAppMetadataContract.IPresenter {

    private static final String TAG = "UploadAppMetadataPresenter";

    @Override
    public void uploadMetadata(Bundle args) {
        String token = AppManager.get().getToken();
        // A null or empty token means there is no logged-in session, so the method returns before
        // any request and onUploadResult is never called.
        if (Strings.isNullOrEmpty(token)) {
            return;
        }

        Map<String, Object> params = Datas.paramsOf(args, "token", token);
        pushTask(Rxs.applyBase(service.uploadAppMetadata(params)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {

            @Override
            public void onEcho(AppEcho<Void> echo) {
                // The view hears the outcome only while isActive() holds, on success and on
                // failure alike.
                if (isActive()) {
                    view.onUploadResult(true);
                }
            }

            @Override
            public void onFailure(AppExp exp) {
                if (isActive()) {
                    view.onUploadResult(false);
                }
            }
        })));
    }

    @Override
    public void start() {

    }
}
