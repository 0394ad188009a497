/*
 * Draws a score ring: a full translucent track, then an accent arc from the top whose sweep is
 * proportional to progress out of 100, with the number in the middle. setProgress clamps the value
 * and redraws. The oval and text size are recomputed from the current size and padding on every
 * draw.
 */
package com.fennovel.carthings.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennovel.carthings.R;

/**
 * 圆环进度 (0-100)，中间显示分数
 */
public class MyCircleProgress extends View {
    private static final int MAX = 100;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float ringWidth = getResources().getDimension(R.dimen.spacing_xs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ringWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(getResources().getColor(R.color.textWhiteColorPrimary));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 130 shows 100 and -5 shows 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the ring inside the padded area instead of
        // clipping it at the edges.
        float half = mRingPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mRingPaint.setColor(getResources().getColor(R.color.translucent_dark));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getResources().getColor(R.color.colorAccent));
        // Starting at -90 degrees puts the start of the arc at twelve o'clock; a progress of 75
        // gives a 270-degree sweep.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mRingPaint);

        // The text height follows the ring size, at a third of the oval's height.
        mTextPaint.setTextSize(mOval.height() / 3);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(String.valueOf(mProgress), mOval.centerX(), mOval.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
