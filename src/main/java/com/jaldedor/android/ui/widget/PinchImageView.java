package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、拖动的大图：图片先居中适配，缩放范围 1~4 倍，双击在 1 倍与 2 倍间切换，单击照常触发 OnClickListener。
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mOuterMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, getCurrentScale() * detector.getScaleFactor()));
                float factor = target / getCurrentScale();
                mOuterMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mOuterMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getCurrentScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        mOuterMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 放大后还有可拖动的余地时横向滑动归图片，否则交给外层 ViewPager 翻页。 */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getCurrentScale() <= 1f) return false;
        return direction > 0 ? mBounds.right > getWidth() + 0.5f : mBounds.left < -0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mOuterMatrix == null) return;
        mOuterMatrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /** 居中适配矩阵叠加手势矩阵，并把图片限制在不露出空白的范围内。 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        mDrawMatrix.set(fit);
        mDrawMatrix.postConcat(mOuterMatrix);
        mBounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mBounds);
        float dx = 0, dy = 0;
        if (mBounds.width() <= vw) dx = (vw - mBounds.width()) / 2 - mBounds.left;
        else if (mBounds.left > 0) dx = -mBounds.left;
        else if (mBounds.right < vw) dx = vw - mBounds.right;
        if (mBounds.height() <= vh) dy = (vh - mBounds.height()) / 2 - mBounds.top;
        else if (mBounds.top > 0) dy = -mBounds.top;
        else if (mBounds.bottom < vh) dy = vh - mBounds.bottom;
        mOuterMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        mBounds.offset(dx, dy);
        setImageMatrix(mDrawMatrix);
    }
}
