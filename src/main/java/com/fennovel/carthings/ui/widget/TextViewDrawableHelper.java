/*
 * Detects taps on a TextView's left or right compound drawable. with wraps the view, and
 * listenDrawableClick installs a touch listener that tests each event's x against the drawable
 * areas. It consumes gestures that land on an icon and reports a click on finger-up. Touches
 * anywhere else fall through to the TextView's normal handling.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 监听 TextView 左右两侧 compound drawable 的点击
 */
public class TextViewDrawableHelper {

    public enum DrawableType {
        LEFT, RIGHT
    }

    public interface OnDrawableClickListener {
        void onClick(TextView textView, DrawableType type, Drawable d);
    }

    private final TextView mTextView;

    private TextViewDrawableHelper(TextView textView) {
        mTextView = textView;
    }

    public static TextViewDrawableHelper with(TextView textView) {
        return new TextViewDrawableHelper(textView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TextViewDrawableHelper listenDrawableClick(final OnDrawableClickListener listener) {
        // This replaces any touch listener already set on the view.
        mTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 0 左 2 右 (与 getCompoundDrawables 的顺序一致)
                Drawable[] ds = mTextView.getCompoundDrawables();
                float x = event.getX();
                DrawableType type = null;
                Drawable d = null;
                // The left area runs from the view's left edge to the padding plus the drawable's
                // width, so with paddingLeft 12 and a 48 px drawable, any x up to 60 counts. The
                // gap between icon and text is not included.
                if (ds[0] != null && x <= mTextView.getPaddingLeft() + ds[0].getBounds().width()) {
                    type = DrawableType.LEFT;
                    d = ds[0];
                } else if (ds[2] != null && x >= mTextView.getWidth() - mTextView.getPaddingRight() - ds[2].getBounds().width()) {
                    type = DrawableType.RIGHT;
                    d = ds[2];
                }
                // Returning false lets the TextView handle the touch itself, so touches on the
                // text behave as usual.
                if (type == null) return false;
                // 点在图标上的整个手势都由这里消费，抬起时算一次点击
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick(mTextView, type, d);
                }
                return true;
            }
        });
        return this;
    }
}
