// Stands in for MPAndroidChart's Entry: an x/y point with an optional data object.
package com.github.mikephil.charting.data;

public class Entry {
    private float mX;
    private final float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() { return mX; }

    public void setX(float x) { mX = x; }

    public float getY() { return mY; }

    public Object getData() { return mData; }

    public void setData(Object data) { mData = data; }
}
