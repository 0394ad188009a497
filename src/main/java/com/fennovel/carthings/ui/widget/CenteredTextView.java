/*
 * Draws a text view's compound drawable and its text as one group centred in the view, instead of
 * leaving the drawable against an edge. onDraw measures the first non-null compound drawable, the
 * text and the padding, and shifts the canvas by half of the free space. It then lets the normal
 * text view drawing run on the shifted canvas.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class CenteredTextView extends AppCompatTextView {
    private static final String TAG = "CenteredTextView";


    public CenteredTextView(Context context) {
        super(context);
    }

    public CenteredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable == null) continue;
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            CharSequence text = getText();
            TextPaint textPaint = getPaint();
            float textWidth = textPaint.measureText(text, 0, text.length());
            float textHeight = textPaint.descent() - textPaint.ascent();
            float dx = 0;
            float dy = 0;
            // Indices follow getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Left
            // and right drawables shift the content sideways; top and bottom drawables shift it
            // vertically.
            if (i == 0 || i == 2) {
                // Free space beside the content: width 200, drawable 24, text 100, drawable
                // padding 8 and no view padding leave 68, so a left drawable moves everything
                // right by 34 and a right drawable moves it left by 34.
                float bodyWidth = getWidth() - drawableWidth - textWidth - drawablePadding - getPaddingLeft() - getPaddingRight();
                dx = i == 0 ? bodyWidth / 2 : -bodyWidth / 2;
            } else {
                float bodyHeight = getHeight() - drawableHeight - textHeight - drawablePadding - getPaddingTop() - getPaddingBottom();
                dy = i == 1 ? bodyHeight / 2 : -bodyHeight / 2;
            }
            canvas.translate(dx, dy);
            // Only the first non-null drawable decides the shift; any other drawables are ignored.
            break;
        }
        super.onDraw(canvas);
    }
}
