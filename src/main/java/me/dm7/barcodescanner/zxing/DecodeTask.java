/*
 * Decodes a barcode from a Bitmap on a background thread and delivers the result, or null, to the
 * scanner view on the main thread. The view is held only weakly, so a pending task does not keep
 * it alive. Decoding makes a plain attempt first, then a second attempt with hints if the first
 * finds nothing.
 */
package me.dm7.barcodescanner.zxing;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

public class DecodeTask extends AsyncTask<Bitmap, Void, Result> {

    private static final String TAG = "DecodeTask";

    private Reader mReader;
    private WeakReference<ZXingScannerView> mScannerView;

    public DecodeTask(ZXingScannerView scanner, Reader reader) {
        mScannerView = new WeakReference<>(scanner);
        mReader = reader;
    }

    private Result decodeQRCodeFromImage(Bitmap bitmap) {
        Reader reader = this.mReader;
        // The view is dereferenced once here; if it has been collected, decoding is skipped,
        // because the hints below need its formats.
        ZXingScannerView scanner = mScannerView.get();

        if (bitmap == null || reader == null || scanner == null) {
            return null;
        }


        Result result = null;
        // One ARGB int per pixel, so a 640x480 bitmap needs 307,200 entries.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        // HybridBinarizer turns the luminance values into black and white before the reader scans
        // them.
        BinaryBitmap binaryBitMap = new BinaryBitmap(new HybridBinarizer(source));
        //decode the barcode
        try {
            result = reader.decode(binaryBitMap);
        } catch (NotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "NotFoundException>>>" + e);
        } catch (ChecksumException e) {
            Log.e(TAG, "ChecksumException>>>" + e);
        } catch (FormatException e) {
            Log.e(TAG, "FormatException>>>" + e);
        } finally {
            // Resetting clears reader state so the hinted second attempt starts fresh.
            reader.reset();
        }

        if (result == null) {
            //try again with a hint or two...
            Map<DecodeHintType, Object> hintMap = new Hashtable<DecodeHintType, Object>();
            // Limits the retry to the formats the scanner view reports.
            hintMap.put(DecodeHintType.POSSIBLE_FORMATS, scanner.getFormats());
            hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            // PURE_BARCODE assumes the image holds only the barcode, with no surrounding scene.
            hintMap.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

            try {
                result = reader.decode(binaryBitMap, hintMap);
            } catch (NotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "NotFoundException 2 >>>" + e);
            } catch (ChecksumException e) {
                Log.e(TAG, "ChecksumException 2 >>" + e);
                e.printStackTrace();
            } catch (FormatException e) {
                Log.e(TAG, "FormatException 2 >>>" + e);
                e.printStackTrace();
            } finally {
                reader.reset();
            }

        }
        // Null when an input was missing or both attempts failed.
        return result;
    }

    @Override
    protected Result doInBackground(Bitmap... params) {
        // Only the first bitmap passed to execute is decoded.
        return decodeQRCodeFromImage(params[0]);
    }

    @Override
    protected void onCancelled(Result result) {
        return;
    }

    @Override
    protected void onPostExecute(Result rawResult) {
        ZXingScannerView scannerView = mScannerView.get();
        // The view given to the constructor must be an ImageScannerView, or this cast throws.
        if (scannerView != null) {
            ((ImageScannerView) scannerView).onDecodeFromImageFinished(rawResult);
        }
        // Drops the reference so the view is reported to at most once.
        mScannerView = null;
    }
}
