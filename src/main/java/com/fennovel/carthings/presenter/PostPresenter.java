/*
 * Loads paged posts, publishes copywriting posts with optional images, and saves downloaded
 * pictures to shared storage. Loading and publishing call qbService with the QB token. Publishing
 * with images first uploads each image through the file-manage sub-presenter, zips the results
 * into one semicolon-joined URL string, and only then sends the post. Downloads fetch and save
 * each picture on the IO scheduler through saveImg2SDCard, then switch to the main thread to
 * notify the view once per saved picture. Every chain is handed to pushTask.
 */
package com.fennovel.carthings.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresPermission;

import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.PostContract;
import com.fennovel.carthings.data.modle.FileUploadResult;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallbackV2;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

public class PostPresenter extends NetPresenter<PostContract.IView> implements PostContract.IPresenter {
    /**
     * Supplies the per-image upload Observables used by postCopywriting and is registered as a
     * module in the constructor.
     */
    private AbsFileManagePresenter2<PostContract.IView> mFileManagePresenter = new AbsFileManagePresenter2<PostContract.IView>() {
    };

    public PostPresenter() {
        addPresenterModule(mFileManagePresenter);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadItems(final AbsPaginationContract.UpdateType updateType, Bundle data) {
        // Requests pages of 10 posts of the kind named by the Bundle's "post_type" entry, using
        // the QB token.
        Map<String, String> param = Datas.paramsOf(data, "token", AppManager.get().getQBToken(), "num", "10", "type", data.getString("post_type"));

        Observable<AppEcho<PaginationModel<Post>>> posts = qbService.getPosts(param);

        pushTask((Disposable) Rxs.applyBase(posts)
                .subscribeWith(new NetObserver<>(new PaginationCallbackV2<PostContract.IView, Post>(view, updateType) {
                    @Override
                    public void onPrepare() {
                        // The loading state is shown only for DEFAULT loads, so other update types
                        // skip showPrePrepareUi; super.onPrepare is not called.
                        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
                            PostPresenter.this.view.showPrePrepareUi(null);
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<PaginationModel<Post>> pageDataAppEcho) {
                        super.onEcho(pageDataAppEcho);

                        // The page model wraps the posts, so the view receives only its list
                        // field.
                        PostPresenter.this.view.showItems(updateType, pageDataAppEcho.data().list);
                    }
                })));

    }

    @Override
    public void postCopywriting(final Bundle content) {
        final String token = AppManager.get().getQBToken();
        // The "imgs" entry is expected to be an ArrayList of Image; any other Serializable type
        // fails this cast.
        ArrayList<Image> imgs = (ArrayList<Image>) content.getSerializable("imgs");
        // With a null or empty image list, the else branch posts the content without an "imgs"
        // parameter.
        if (!Preconditions.isNullOrEmpty(imgs)) {
            List<Observable<AppEcho<FileUploadResult>>> obs = new ArrayList<>(imgs.size());
            for (Image img : imgs) {
                obs.add(mFileManagePresenter.getFileUploadTask64(img.getPath(), "5"));
            }
            // zip waits for one result from every upload and combines them in the order of imgs,
            // so the URLs follow the image order; an error from any upload ends the chain and the
            // post is never sent.
            pushTask((Disposable) Rxs.applyBase(Observable.zip(obs, new Function<Object[], String>() {

                @Override
                public String apply(Object[] appEchos) throws Exception {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Object echo : appEchos) {
                        AppEcho<FileUploadResult> pic = (AppEcho<FileUploadResult>) echo;
                        FileUploadResult result = pic.data();
                        stringBuilder.append(result.url).append(";");
                    }
                    String urls = stringBuilder.toString();
                    // Drops the trailing separator: uploads returning "a" and "b" build "a;b;",
                    // which becomes "a;b". The list is non-empty here, so at least one ";" exists
                    // to remove.
                    return urls.substring(0, urls.length() - 1);
                }
            })).flatMap(new Function<String, ObservableSource<AppEcho<Void>>>() {
                @Override
                public ObservableSource<AppEcho<Void>> apply(String urls) throws Exception {
                    Logger.w(TAG, "urls >>> " + urls);
                    // The post parameters are the content Bundle plus the token and the joined
                    // URLs under "imgs".
                    Map<String, String> param = Datas.paramsOf(content, "token", token, "imgs", urls);
                    Observable<AppEcho<Void>> postCopywriting = qbService.uploadCopywriting(param);
                    return Rxs.applyBase(postCopywriting);
                }
            }).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                @Override
                public void onEcho(AppEcho<Void> voidAppEcho) {
                    PostPresenter.this.view.onPostCopywritingSuccessful(voidAppEcho);
                }
            })));
        } else {
            // The no-image path sends the content and token directly, with the same success
            // callback.
            Map<String, String> param = Datas.paramsOf(content, "token", token);
            Observable<AppEcho<Void>> voidObservable = qbService.uploadCopywriting(param);
            pushTask((Disposable) Rxs.applyBase(voidObservable).subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                @Override
                public void onEcho(AppEcho<Void> voidAppEcho) {
                    PostPresenter.this.view.onPostCopywritingSuccessful(voidAppEcho);
                }
            })));
        }

    }

    /**
     * The caller must hold WRITE_EXTERNAL_STORAGE, which saveImg2SDCard requires, because the lint
     * permission check is suppressed here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void downloadPicsAndSave2SDCard(List<String> urls) {
        // A null or empty list starts no downloads.
        if (Preconditions.isNullOrEmpty(urls)) {
            return;
        }
        Logger.e(TAG, "url >>> " + urls);

        // flatMap runs the downloads concurrently, so pictures may be saved and reported in any
        // order; an error from any download or save ends the whole stream and is only logged.
        pushTask(Observable.fromIterable(urls)
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(String url) throws Exception {

                        return qbService.downloadPics(url)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io());   //下载和保存都在IO线程
                    }
                }).doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        Logger.e(TAG, "thraed = " + Thread.currentThread());
                        // Runs on an IO thread because each download is observed on Schedulers.io,
                        // which keeps file writing off the main thread.
                        saveImg2SDCard(body.byteStream());
                    }
                }).observeOn(AndroidSchedulers.mainThread())  //这里回到主线程刷新Ui
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        Logger.e(TAG, "on next = " + Thread.currentThread());
                        // Called on the main thread once for each picture that was saved
                        // successfully.
                        view.onOnePicSaveSuccessful();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, "save failed >>> " + throwable);
                    }
                }));
    }

    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void saveImg2SDCard(InputStream is) {
        // Pictures go into a folder named after the app under the public Pictures directory, which
        // is created if it is missing.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.get().getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The stream is copied in 100 KB chunks, and size accumulates the total bytes written.
        byte[] buffer = new byte[1024 * 100];
        int len = 0;
        int size = 0;
        FileOutputStream fos = null;
        try {
            // The random UUID prefix keeps each saved file name unique even when the same picture
            // is saved twice.
            String fileName = UUID.randomUUID() + App.get().getString(R.string.copywriting) + ".jpg";
            File file = new File(appDir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                size += len;
            }
            fos.flush();
            // Asks the media scanner to index the new file so it appears in gallery apps.
            MediaScannerConnection.scanFile(App.get(), new String[]{file.getAbsolutePath()}, null, null);
            // Logs the size in kilobytes; 204800 bytes logs as 200.0.
            Logger.e(TAG, "save success >>>>" + (float) size / 1024);
        } catch (IOException e) {
            // TODO: 保存失败，处理异常
            throw new RuntimeException(e);
        } finally {
            // Both the output and the input streams are closed here, and any close error is
            // ignored.
            try {
                if (fos != null) fos.close();
                is.close();
            } catch (IOException e) {
                // TODO: 保存失败，处理异常

            }
        }

    }

}
