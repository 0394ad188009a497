/*
 * Encodes text as a QR code with UTF-8 as the character set, then copies the bit matrix into an
 * ARGB_8888 Bitmap, one black or white pixel per matrix entry.
 */
package me.dm7.barcodescanner.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 把文本编码为二维码图片 (zxing core 生成矩阵，逐点画成黑白 Bitmap)
 */
public class QRCodeEncoder {

    /**
     * The bitmap is square, size x size pixels. A size of 0 or less makes QRCodeWriter throw.
     */
    public static Bitmap encodeAsBitmap(String contents, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        // Width and height come from the matrix, not from size, so the bitmap matches whatever the
        // writer produced.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: with w = 200, the point x = 5, y = 2 lands at 2 * 200 + 5 =
                // 405, and set bits become black.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
