package me.dm7.barcodescanner.zxing;

/**
 * onPrepare is package-private with an empty body, so overriding it is optional.
 */
public abstract class DecodeCallback {

    /**
     * Called before decoding starts.
     */
    void onPrepare() {

    }
}
