/*
 * Small badge view that paints a filled circle, rounded rectangle or capsule behind a short
 * centred text. The three-argument constructor reads colours, mode, radius, elevation, text and
 * text size from the DotView styleable, and it builds the two paints that onMeasure and onDraw
 * use. onMeasure sizes the view from the text bounds plus padding and makes it square in circle
 * mode. onDraw fills the shape and centres the text. On API 21 and later an outline provider gives
 * the same shape for clipping and the elevation shadow.
 */
package com.fennovel.carthings.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Res;
import com.fennovel.carthings.util.Sys;

public class DotView extends View {
    private static final String TAG = DotView.class.getSimpleName();

    /**
     * Shape modes; any other value paints no background fill and gives a square outline.
     */
    public static final int MODE_ROUND_RECT = 0,
            MODE_CIRCLE = 1,
            MODE_CAPSULE = 2;

    private static final int DEF_RADIUS = 2, DEF_ELEVATION = 2;

    private int mMode = MODE_CIRCLE;

    private float mElevation, mRadius = DEF_RADIUS;

    /**
     * Scratch rectangle that onMeasure refills with the text bounds on each pass.
     */
    private Rect mTextBounds = new Rect();

    private TextPaint mTxtPaint;
    private Paint mBgPaint;

    /**
     * Holds an empty string rather than null once the constructor has run, so the measure and draw
     * code can use it directly.
     */
    private String mTxt;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        // The platform textViewStyle attribute is passed on as the default style attribute to the
        // View constructor.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public String getTxt() {
        return mTxt;
    }

    public void setTxt(String txt) {
        // Returns early when the text is unchanged, so the same text causes no relayout; a null or
        // empty argument is stored as an empty string.
        if (mTxt.equals(txt)) return;
        mTxt = TextUtils.isEmpty(txt) ? "" : txt;
        requestLayout();
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    /**
     * No equality check here, so every call triggers a relayout, which circle mode needs because
     * it changes the measured shape.
     */
    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
        invalidate();
    }

    private RectF mViewBounds;

    /**
     * Reuses one RectF covering the current view size for the rounded-rectangle draws.
     */
    private RectF getBoundsF() {
        if (mViewBounds == null) mViewBounds = new RectF();
        mViewBounds.set(0, 0, getWidth(), getHeight());
        return mViewBounds;
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // styleable indices: 0 bg color, 1 mode, 2 radius, 3 elevation, 4 text, 5 text color, 6 text size
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        int bgColor = a.getColor(0, Color.TRANSPARENT);
        String txt = a.getString(4);
        mTxt = TextUtils.isEmpty(txt) ? "" : txt;
        // Default text size is 12sp converted to pixels; the default text colour is transparent,
        // so text stays invisible unless a colour is given.
        float txtSiz = a.getDimension(6, Res.sp2px(context, 12));
        int txtColor = a.getColor(5, Color.TRANSPARENT);
        // Mode and radius are read on every API level; elevation is read only on API 21+.
        mMode = a.getInt(1, MODE_CIRCLE);
        mRadius = a.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_RADIUS, getResources().getDisplayMetrics()));
        // Elevation, outline clipping and the outline provider are applied only on API 21 and
        // later.
        if (Sys.checkApi(Build.VERSION_CODES.LOLLIPOP)) {
            mElevation = a.getDimension(3, Res.dp2px(context, DEF_ELEVATION));
            setClipToOutline(true);
            setOutlineProvider(new MyOutlineProvider());
            setElevation(mElevation);
        }

        a.recycle();


        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(bgColor);
        mBgPaint.setStyle(Paint.Style.FILL);

        mTxtPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTxtPaint.setTextSize(txtSiz);
        mTxtPaint.setColor(txtColor);
        mTxtPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String txt = mTxt;
        mTxtPaint.getTextBounds(txt, 0, txt.length(), mTextBounds);
        // Natural size is the text bounds plus padding; e.g. bounds of 20x14 with padding 4 on
        // each side give 28x22.
        int w = mTextBounds.width() + getPaddingLeft() + getPaddingRight(),
                h = mTextBounds.height() + getPaddingTop() + getPaddingBottom();
        int resultW = Math.max(w, getSuggestedMinimumWidth()),
                resultH = Math.max(h, getSuggestedMinimumHeight());
        // Circle mode uses the largest of the natural and minimum sizes for both sides, so the
        // 28x22 example becomes 28x28 when the minimums are smaller.
        if (mMode == MODE_CIRCLE) {
            resultW = Math.max(Math.max(w, h),
                    Math.max(getSuggestedMinimumWidth(), getSuggestedMinimumHeight()));
            resultH = resultW;
        }
        Logger.e(TAG, "resultW=" + resultW + ",resultH=" + resultH);
        setMeasuredDimension(getConstraintSize(resultW, widthMeasureSpec), getConstraintSize(resultH, heightMeasureSpec));
        Logger.e(TAG, "w=" + getMeasuredWidth() + ",h=" + getMeasuredHeight());
    }

    /**
     * Follows View's default sizing except that AT_MOST takes the smaller of the natural and
     * available size, so wrap_content shrinks to the text instead of filling the parent.
     */
    private int getConstraintSize(int naturalSize, int measureSpec) {
        Logger.e(TAG, "measureSpec=" + MeasureSpec.toString(measureSpec));
        int result = naturalSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(naturalSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class MyOutlineProvider extends ViewOutlineProvider {
        private final Rect mViewBounds = new Rect();

        @Override
        public void getOutline(View view, Outline outline) {
            mViewBounds.set(0, 0, view.getWidth(), view.getHeight());
            if (mMode == MODE_ROUND_RECT) outline.setRoundRect(mViewBounds, mRadius);
            else if (mMode == MODE_CIRCLE) outline.setOval(mViewBounds);
            else if (mMode == MODE_CAPSULE) {
                float radius = Math.min(mViewBounds.width(), mViewBounds.height()) / 2f;
                outline.setRoundRect(mViewBounds, radius);
            }
            else outline.setRoundRect(mViewBounds, 0);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mode = mMode;
        String txt = mTxt;
        int w = getWidth(), h = getHeight();
        // The circle uses the shorter side as its diameter, so a non-square view in circle mode,
        // e.g. one forced by EXACTLY specs, still gets a round dot centred in the view.
        int intrinsicSize = Math.min(w, h);
        if (mode == MODE_CIRCLE) {
            canvas.drawCircle(w / 2f, h / 2f, intrinsicSize / 2f, mBgPaint);
        } else if (mode == MODE_ROUND_RECT) {
            canvas.drawRoundRect(getBoundsF(), mRadius, mRadius, mBgPaint);
        } else if (mode == MODE_CAPSULE) {
            float radius = Math.min(w, h) / 2f;
            canvas.drawRoundRect(getBoundsF(), radius, radius, mBgPaint);
        }
        // With CENTER alignment x is the middle; since ascent is negative, subtracting half of
        // descent plus ascent moves the baseline so the glyph box is centred on h/2.
        canvas.drawText(txt, w / 2f, h / 2f - (mTxtPaint.descent() + mTxtPaint.ascent()) / 2, mTxtPaint);
    }


}
