/*
 * Builds OkHttp multipart pieces for uploads. Paths go through Files.getFile, so "file:" prefixed
 * strings work. prepareFilePart uploads the bytes Images.getFile returns, typed by the file's
 * extension. prepareFilePartForMedia sends the file as is.
 */
package com.fennovel.carthings.util;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.fennovel.carthings.App;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OkHttps {

    private static final String TAG = "OkHttps";

    @NonNull
    public static RequestBody createPartFromString(String descriptionString) {
        // getBytes uses the platform default charset; the part is typed multipart/form-data.
        return RequestBody.create(MultipartBody.FORM, descriptionString.getBytes());
    }

    @NonNull
    public static MultipartBody.Part prepareFilePart(String partName, String key) {
        File file = Files.getFile(key);
        Logger.e(TAG, "prepareFilePart>>" + file.getAbsolutePath());

        byte[] data = Images.getFile(file.getAbsolutePath(), 1000, 1000);
        // Uri.fromFile gives a file-scheme URI, so Files.getMimeType takes its extension branch,
        // for example image/jpeg for "a.jpg".
        RequestBody requestFile = RequestBody.create(MediaType.parse(Files.getMimeType(App.get(), Uri.fromFile(file))), data);
        // The part keeps the file's own name as its filename, which the server sees.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public static MultipartBody.Part prepareFilePartForMedia(String partName, String key) {

        File file = Files.getFile(key);
        // The RequestBody streams from the file when sent, so the file must still exist at upload
        // time.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}
