/*
 * Uploads images by two routes. getFileUploadTask64 encodes a local image into a string and posts
 * it, returning at once when the input is already an address. uploadImgToQN first requests an
 * upload token, then pushes each picked image through the Qiniu upload manager in turn, collecting
 * the returned keys as addresses for a FileUpLoadCallback. Observables returned by getUpToken and
 * getFileUploadTask64 are not subscribed here; the caller does that.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsFileManageContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.FileUpMeta;
import com.fennovel.carthings.data.modle.FileUploadResult;
import com.fennovel.carthings.interfaze.FileUpLoadCallback;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.Expaser;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Files;
import com.fennovel.carthings.util.Images;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;
import com.fennovel.carthings.util.Strings;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AbsFileManagePresenter<V extends BaseContract.BaseIView & PostIView>
        extends NetPresenter<V> implements AbsFileManageContract.IPresenter {
    @Override
    public void start() {

    }

    /**
     * Sends only the AppManager session token and uses service rather than qbService; nothing is
     * subscribed or passed to pushTask.
     */
    public Observable<AppEcho<FileUpMeta>> getUpToken(Bundle arg) {
        Map<String, String> data = Datas.paramsOf("token", AppManager.get().getToken());
        return Rxs.applyBase(service.getFileUpToken(data));
    }

    /** 图片编码后上传，已是网址时直接返回 */
    public Observable<AppEcho<FileUploadResult>> getFileUploadTask64(String data, String type) {
        // The ready reply holds only the url field, and Observable.just emits it on the
        // subscribing thread without touching the network.
        if (Apps.isUrlStr(data)) {
            AppEcho<FileUploadResult> echo = new AppEcho<>();
            FileUploadResult fur = new FileUploadResult();
            fur.url = data;
            echo.setData(fur);
            return Observable.just(echo);
        }
        // Encoding is moved onto the io scheduler; its string result becomes the "path" parameter
        // of uploadFile64, and type is sent unchanged.
        return Observable.just(data).subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                return Apps.encodeImg(s);
            }
        }).flatMap(new Function<String, ObservableSource<AppEcho<FileUploadResult>>>() {
            @Override
            public ObservableSource<AppEcho<FileUploadResult>> apply(@NonNull String s) throws Exception {
                Map<String, String> data = Datas.paramsOf("path", s, "type", type);
                return qbService.uploadFile64(data);
            }
        });
    }

    /**
     * @param arg 携带图片列表：imgs
     * @param callback 上传结果监听回调
     * 七牛上传
     */
    public void uploadImgToQN(Bundle arg, FileUpLoadCallback callback) {
        // A missing or empty "imgs" list counts as success with a null result, so callers must
        // accept onSuccess(null).
        ArrayList<Image> imgs = (ArrayList<Image>) arg.getSerializable("imgs");
        if (Preconditions.isNullOrEmpty(imgs)) {
            callback.onSuccess(null);
            return;
        }
        final List<String> urls = new ArrayList<>(imgs.size());
        // The token request uses parameters built from the bundle by Datas.paramsOf; uploads start
        // only inside onEcho once a token arrives.
        Map<String, String> data = Datas.paramsOf(arg);
        pushTask(Rxs.applyBase(service.getFileUpToken(data)).subscribeWith(new NetObserver<>(new PostCallback<FileUpMeta>(view) {
            @Override
            public void onEcho(AppEcho<FileUpMeta> echo) {
                final FileUpMeta fileUpMeta = echo.data();
                // A missing meta or empty uptoken reports a token failure instead of starting
                // uploads.
                if (fileUpMeta != null && !Strings.isNullOrEmpty(fileUpMeta.uptoken)) {
                    // fromIterable emits images in list order and map uploads each with the
                    // blocking syncPut, so uploads run one at a time and onNext sees responses in
                    // that order.
                    pushTask(Rxs.applyBase(Observable.fromIterable(imgs).map(new Function<Image, ResponseInfo>() {
                        @Override
                        public ResponseInfo apply(Image image) {
                            File file = Files.getFile(image.getPath());
                            // Images flagged compress are read into a byte array by Images.getFile
                            // and uploaded as bytes under the original file name; others are
                            // uploaded from the file directly.
                            if (image.compress) {//压缩
                                byte[] d = Images.getFile(file.getAbsolutePath(), 1000, 1000);
                                return App.get().getUploadManager().syncPut(d, file.getName(), fileUpMeta.uptoken, null);
                            } else {
                                return App.get().getUploadManager().syncPut(file, file.getName(), fileUpMeta.uptoken, null);
                            }
                        }
                    })).subscribeWith(new DisposableObserver<ResponseInfo>() {
                        @Override
                        public void onNext(ResponseInfo responseInfo) {
                            // A null response or null body counts as a failure for this image.
                            if (responseInfo != null && responseInfo.response != null) {
                                Logger.w(TAG, "responseInfo >>>" + responseInfo.toString() + "\n" + responseInfo.response.toString());
                                if(responseInfo.isOK()) {
                                    try {
                                        // The response's "key" is appended to a fixed base
                                        // address; a JSONException is swallowed and adds nothing.
                                        urls.add("http://uploads.example/" + responseInfo.response.getString("key"));
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    // A failed image reports onFailed and adds no URL while later
                                    // images still upload, so onFailed can be called once per
                                    // failed image.
                                    callback.onFailed(new AppExp(-1, "文件上传失败"));
                                }
                                // Success fires only once every image has added a URL. Until then,
                                // no success is reported.
                                if (urls.size() == imgs.size()) {
                                    callback.onSuccess(urls);
                                } // else 等待剩余图片上传结果
                            } else {
                                callback.onFailed(new AppExp(-1, "文件上传失败"));
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Any error in the stream shows the post failure UI with the parsed
                            // exception and passes the raw Throwable to the caller.
                            AbsFileManagePresenter.this.view.showPostFailureUi(null, Expaser.parse(e));
                            callback.onFailed(e);
                        }
                        @Override
                        public void onComplete() {
                        }
                    }));
                } else {
                    callback.onFailed(new AppExp(-1, "获取文件上传凭证失败"));
                }
            }
            @Override
            public void onFailure(AppExp exp) {
                // PostCallback's own failure handling runs first, then the caller is told that the
                // token request failed.
                super.onFailure(exp);
                callback.onFailed(new AppExp(-1, "获取文件上传凭证失败"));
            }
            // The empty override replaces PostCallback's onPeace, so its finishing behaviour does
            // not run for the token request.
            @Override
            public void onPeace() { }
        })));
    }

}
