/*
 * Adds still-image decoding to the scanner view: a DecodeTask given this view decodes a bitmap in
 * the background, then calls onDecodeFromImageFinished, which passes the result to the same
 * handler that receives camera results.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

/**
 * 扫码视图：除了相机预览取帧识别，还能识别一张图片里的码 (DecodeTask 在后台解码)。
 * 图片的识别结果和相机的一样交给 ResultHandler，没有识别出码时交出 null
 */
public class ImageScannerView extends ZXingScannerView {

    private ResultHandler mResultHandler;

    public ImageScannerView(Context context) {
        super(context);
    }

    @Override
    public void setResultHandler(ResultHandler resultHandler) {
        super.setResultHandler(resultHandler);
        // Keeping a copy here as well as in the parent lets image results reach that handler.
        mResultHandler = resultHandler;
    }

    /**
     * 识别图片里的码，callback 在解码开始前收到 onPrepare
     */
    public void decodeFromImage(Bitmap bitmap, DecodeCallback callback) {
        callback.onPrepare();
        new DecodeTask(this, new MultiFormatReader()).execute(bitmap);
    }

    /**
     * DecodeTask 解码结束后在主线程回调
     */
    public void onDecodeFromImageFinished(Result result) {
        if (mResultHandler != null) {
            mResultHandler.handleResult(result);
        }
    }
}
