/*
 * Answers file-upload requests from the hosted web page. Video requests go to a system content
 * picker, every other accept type opens an in-app image picker dialog, and picked files come back
 * through onActivityResult. The WebView's callback is kept in mCallback from the moment a chooser
 * opens until a result arrives. Each way out (cancel, failure, empty result or success) gives it
 * one value and then clears it. On Lollipop and above, picked images are copied into the app's
 * external Pictures directory and returned as an array of file URIs; below that, only the first
 * image goes back as a single Uri.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.interfaze.WebChromeEventListener;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.util.Images;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Sys;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p> Feedback fragment </p>
 */
public class WebFeedbackFragment extends WebFragment {

    private static final String TAG = "WebFeedbackFragment";

    /**
     * Pending WebView upload callback, set when a chooser opens and cleared after a value is
     * delivered, so a later result or cancel cannot answer it twice. It holds a Uri[] callback
     * from onShowFileChooser or a single-Uri callback from the legacy path.
     */
    private ValueCallback  mCallback;
    private Bundle         mArgs;

    @Override
    public void onCreate(@Nullable Bundle $savedInstanceState) {
        super.onCreate($savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public boolean onOpenFileChooser(WebView $webPage, ValueCallback $filePathCallback, WebChromeEventListener.FileChooserArgs $fileChooserArgs) {
        Logger.w(TAG, "onOpenFileChooser >>> " + $fileChooserArgs.getMode() + "," + Arrays.toString($fileChooserArgs.getAcceptTypes()));
        mCallback = $filePathCallback;
        Intent intent = null;
        String[] acceptTypes = $fileChooserArgs.getAcceptTypes();
        if (acceptTypes.length > 0) {
            String acceptType = acceptTypes[0];
            // Any first accept type without "video" in it opens the image picker dialog, whether
            // or not it mentions "image".
            if (!acceptType.contains("video")) {
                if (acceptType.contains("image")) {
                    showImgPickerDialog();
                } else {
                    showImgPickerDialog();
                }
                return true;
            }
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                intent = $fileChooserArgs.getFileChooserParams().createIntent();
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            try {
                // Request code 7 sends the result to the last branch of onActivityResult.
                startActivityForResult(intent, 7);
            } catch (ActivityNotFoundException e) {
                // No activity can handle the intent, so the callback is dropped and false is
                // returned without answering the WebView here.
                mCallback = null;
                return false;
            }
            return true;
        }

        mCallback = null;
        return false;
    }

    private void showImgPickerDialog() {
        ImagePickDialog dialog = new ImagePickDialog();
        // Puts imgLimit = 1 into the bundle held in mArgs and passes that same bundle as the
        // dialog's arguments.
        mArgs.putInt("imgLimit", 1);
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface $dialog, View $v, int $code) {

                // Only the cancel button answers here, with null, which ends the page's pending
                // upload; other clicks leave mCallback pending for onActivityResult.
                if ($v.getId() == R.id.cancel) {
                    if (mCallback != null) {
                        mCallback.onReceiveValue(null);
                        mCallback = null;
                    }
                }
                return true;
            }
        });
        // Cancelling the dialog also resolves the callback with null, so the page is not left
        // waiting.
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCallback != null) {
                    mCallback.onReceiveValue(null);
                    mCallback = null;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Any non-OK result code, for any request, answers null first. Every later branch that finds
     * mCallback non-null delivers to it and then clears it.
     */
    @Override
    public void onActivityResult(int $requestCode, final int $resultCode, Intent $data) {
        Logger.e(TAG, "onActivityResult >>resultCode " + $resultCode);
        if ($resultCode != Activity.RESULT_OK) {
            if (mCallback != null) {
                mCallback.onReceiveValue(null);
                mCallback = null;
            }
            return;
        } else if ($requestCode == 100 || $requestCode == 99) {
            // Images for request 100 or 99 arrive as a parcelable list under "ImagePickerImages";
            // a null intent and an empty list both end the upload with null.
            ArrayList<Image> images = $data == null ? null : $data.<Image>getParcelableArrayListExtra("ImagePickerImages");
            if (Preconditions.isNullOrEmpty(images)) {
                if (mCallback != null) {
                    mCallback.onReceiveValue(null);
                    mCallback = null;
                }
                return;
            }

            //兼容 5以上的异步返回值传递
            if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                // Lollipop's callback expects Uri[], so each picked image becomes one entry, in
                // list order.
                Uri[] uris = new Uri[images.size()];
                {
                    int i = 0;

                    for (Image img : images) {
                        Uri imgUri = Uri.parse(img.getPath());
                        Logger.e(TAG, "img ==> " + img.getPath() + ",scheme >>> " + imgUri.getScheme());

                        String scheme = imgUri.getScheme();
                        if (scheme == null || !scheme.equals("file")) {
                            imgUri = Uri.fromFile(new File(img.getPath()));
                        }

                        // The copy written below holds these returned bytes rather than the
                        // original file's contents.
                        byte[] bytes = Images.getFile(imgUri.getPath(), 1200, 1200);
                        //文件存储
                        FileOutputStream fos = null;
                        // The target is the app's external Pictures directory. If it is
                        // unavailable or cannot be created, base becomes null and the URI built
                        // above is sent unchanged.
                        File base = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        if (base != null) {
                            if (!base.exists()) {
                                if (!base.mkdirs()) {
                                    base = null;
                                }
                            }
                        }
                        File file = null;
                        if (base != null) {
                            try {
                                // The copy keeps the image's own name, for example <Pictures
                                // dir>/a.jpg. imgUri switches to the copy only after the write
                                // succeeds; on IOException the earlier URI is sent.
                                file = new File(base, img.getName());
                                fos = new FileOutputStream(file);
                                fos.write(bytes);
                                imgUri = Uri.fromFile(file);
                            } catch (IOException e) {
                                Logger.w(TAG, e.getMessage());
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException $e) {

                                    }
                                }
                            }
                        }

                        uris[i++] = imgUri;
                    }
                    for (Uri uri : uris) {
                        Logger.e(TAG, "imgUri ==> " + uri.getPath());
                    }
                    if (mCallback != null) {
                        Logger.e(TAG, "onReceiveValue ==> " + uris.length);
                        mCallback.onReceiveValue(uris);
                        mCallback = null;
                    }
                }
            } else {
                if (mCallback != null) {
                    // The pre-Lollipop callback takes one Uri, so only the first picked image is
                    // delivered even if the list holds more.
                    Image img = images.get(0);
                    Uri imgUri = Uri.parse(img.getPath());
                    // Unlike the Lollipop branch, any existing scheme is kept here; only a missing
                    // one is rebuilt as a file URI.
                    if (imgUri.getScheme() == null) {
                        imgUri = Uri.fromFile(new File(img.getPath()));
                    }
                    Logger.e(TAG, "onReceiveValue ==> " + imgUri.toString());
                    mCallback.onReceiveValue(imgUri);
                    mCallback = null;
                }
            }
        } else if ($requestCode == 7) {
            //兼容 5以上的异步返回值传递
            if (mCallback != null) {
                if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
                    // parseResult turns the video picker's intent into a Uri[] or null; older
                    // versions get the intent's single data Uri.
                    mCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult($resultCode, $data));
                } else {
                    mCallback.onReceiveValue($data == null ? null : $data.getData());
                }
                mCallback = null;
            }
        }

    }

    private String getParamedUrl(String $url) {
        String token = AppManager.get().getToken();
        String tk;
        if (Strings.isNullOrEmpty(token)) {
            tk = "0";
        } else {
            tk = token;
        }
        Uri rawUrl = Uri.parse($url);
        String url = rawUrl.buildUpon().clearQuery().appendQueryParameter("token", tk) //默认0
                .appendQueryParameter("type", "android")
                .build().toString();
        Logger.e(TAG, "url >>> " + rawUrl.buildUpon().clearQuery().build());
        return url;
    }
}
