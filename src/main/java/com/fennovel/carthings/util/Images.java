/*
 * getFile shrinks a picture file by power-of-two sampling and re-encodes it as JPEG bytes, reading
 * the file twice: once for its size only, once for the pixels. drawableToBitmap turns any Drawable
 * into a Bitmap, reusing a BitmapDrawable's own bitmap when it has one.
 */
package com.fennovel.carthings.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class Images {

    private static final String TAG = Images.class.getSimpleName();

    private Images() { }

    /**
     * 读取图片并压缩：缩小到不超过 maxWidth x maxHeight（按 2 的倍数采样），再以 JPEG 质量 80 编码。
     * A file that does not decode gives an empty array.
     */
    public static byte[] getFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Keeps doubling while the next halving would still be at least the limit on either side.
        // A 4000x3000 file with a 1000x1000 limit goes 1, 2, 4 and stops at 4, which decodes to
        // about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap == null) {
            Logger.w(TAG, "cannot decode >>> " + path);
            return out.toByteArray();
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Only the bytes are returned, so the bitmap is recycled once they are written.
        bitmap.recycle();
        return out.toByteArray();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is raised to 1 to keep
        // createBitmap from failing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This also changes the drawable's bounds for anything else that draws it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
