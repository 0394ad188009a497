/*
 * Builds upload and token observables for images without subscribing to them; callers subscribe.
 * getFileUploadTask sends an image file as a multipart part, getFileUploadTask64 sends it encoded
 * as a string, and getUpToken requests an upload token through qbService. The NetCallback methods
 * all have empty bodies, so a NetObserver built on this presenter would drop every result.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsFileManageContract;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.data.modle.FileUpMeta;
import com.fennovel.carthings.data.modle.FileUploadResult;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.OkHttps;
import com.fennovel.carthings.util.Rxs;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AbsFileManagePresenter2<V extends BaseContract.BaseIView>
        extends NetPresenter<V> implements AbsFileManageContract.IPresenter, NetCallback<FileUploadResult>
{
    @Override
    public void start()
    {

    }

    public Observable<AppEcho<FileUploadResult>> getFileUploadTask(@NonNull Image data, String type)
    {
        // On the io scheduler the Image becomes a multipart part named "path", which uploadFile
        // then posts with a "type" part made from the type string.
        return Observable.just(data).subscribeOn(Schedulers.io()).map(new Function<Image, MultipartBody.Part>()
        {
            @Override
            public MultipartBody.Part apply(@NonNull Image data)
                    throws Exception
            { return OkHttps.prepareFilePart("path", data.getPath()); }
        }).flatMap(new Function<MultipartBody.Part, ObservableSource<AppEcho<FileUploadResult>>>()
        {
            @Override
            public ObservableSource<AppEcho<FileUploadResult>> apply(@NonNull MultipartBody.Part
                                                                             data) throws Exception
            {
                Map<String, RequestBody> param = new HashMap<>();
                param.put("type", OkHttps.createPartFromString(type));
                return qbService.uploadFile(data, param);
            }
        });
    }

    public Observable<AppEcho<FileUploadResult>> getFileUploadTask64(String data, String type)
    {
        // Input accepted by Apps.isUrlStr yields a reply holding only that url, with no encoding
        // or request.
        if (Apps.isUrlStr(data))
        {
            AppEcho<FileUploadResult> echo = new AppEcho<>();
            FileUploadResult fur = new FileUploadResult();
            fur.url = data;
            echo.setData(fur);
            return Observable.just(echo);
        }
        // Otherwise the string is encoded on the io scheduler and sent to uploadFile64 as "path"
        // with the given type.
        return Observable.just(data).subscribeOn(Schedulers.io()).map(new Function<String, String>()
        {
            @Override
            public String apply(@NonNull String data) throws Exception
            { return Apps.encodeImg(data); }
        }).flatMap(new Function<String, ObservableSource<AppEcho<FileUploadResult>>>()
        {
            @Override
            public ObservableSource<AppEcho<FileUploadResult>> apply(@NonNull String data)
                    throws Exception
            {
                Map<String, String> param = Datas.paramsOf("path", data, "type", type);
                return qbService.uploadFile64(param);
            }
        });
    }

    public Observable<AppEcho<FileUpMeta>> getUpToken(Bundle arg)
    {
        // Besides the session token, the bundle's "imgType" is sent as "type"; a missing key gives
        // null from Bundle.getString.
        Map<String, String> data = Datas.paramsOf("token", AppManager.get().getToken(), "type", arg.getString("imgType"));
        return Rxs.applyBase(qbService.getFileUpToken(data));
    }

    /**
     * This and the three callbacks below are empty; upload results reach only whoever subscribes
     * to the returned observables.
     */
    @Override
    public void onPrepare()
    {

    }

    @Override
    public void onEcho(AppEcho<FileUploadResult> echo)
    {

    }

    @Override
    public void onFailure(AppExp exp)
    {

    }

    @Override
    public void onPeace()
    {

    }
}
