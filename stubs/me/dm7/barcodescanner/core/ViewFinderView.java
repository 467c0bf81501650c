// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** Darkens all but the framing rect, draws its corner lines and a laser line across it. */
public class ViewFinderView extends View implements IViewFinder {
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint laserPaint = new Paint();
    private boolean laserEnabled = true;
    private int borderLineLength = 60;
    private boolean squareViewFinder;
    private int viewFinderOffset;
    protected Rect framingRect;

    public ViewFinderView(Context context) {
        super(context);
        maskPaint.setColor(0x60000000);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        laserPaint.setColor(0xffff0000);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setLaserColor(int color) {
        laserPaint.setColor(color);
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
    }

    public void setBorderStrokeWidth(int width) {
        borderPaint.setStrokeWidth(width);
    }

    public void setBorderLineLength(int length) {
        borderLineLength = length;
    }

    public void setBorderCornerRounded(boolean rounded) {
        borderPaint.setStrokeJoin(rounded ? Paint.Join.ROUND : Paint.Join.MITER);
    }

    public void setBorderCornerRadius(int radius) {
        borderPaint.setPathEffect(radius > 0 ? new android.graphics.CornerPathEffect(radius) : null);
    }

    public void setSquareViewFinder(boolean square) {
        squareViewFinder = square;
        updateFramingRect();
    }

    public void setViewFinderOffset(int offset) {
        viewFinderOffset = offset;
        updateFramingRect();
    }

    @Override
    public void setLaserEnabled(boolean enabled) {
        laserEnabled = enabled;
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateFramingRect();
    }

    /** Three quarters of the narrower side (a square, or 1.4 times as wide), centred. */
    public void updateFramingRect() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int side = Math.min(w, h) * 3 / 4;
        int frameWidth = squareViewFinder ? side : Math.min(w, side * 7 / 5);
        int left = (w - frameWidth) / 2 + viewFinderOffset;
        int top = (h - side) / 2 + viewFinderOffset;
        framingRect = new Rect(left, top, left + frameWidth - 2 * viewFinderOffset, top + side - 2 * viewFinderOffset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = framingRect;
        if (r == null) {
            return;
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom + 1, maskPaint);
        canvas.drawRect(r.right + 1, r.top, w, r.bottom + 1, maskPaint);
        canvas.drawRect(0, r.bottom + 1, w, h, maskPaint);
        int l = borderLineLength;
        canvas.drawLine(r.left, r.top, r.left + l, r.top, borderPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + l, borderPaint);
        canvas.drawLine(r.right, r.top, r.right - l, r.top, borderPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + l, borderPaint);
        canvas.drawLine(r.left, r.bottom, r.left + l, r.bottom, borderPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - l, borderPaint);
        canvas.drawLine(r.right, r.bottom, r.right - l, r.bottom, borderPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - l, borderPaint);
        if (laserEnabled) {
            int middle = r.height() / 2 + r.top;
            canvas.drawRect(r.left + 2, middle - 1, r.right - 1, middle + 2, laserPaint);
        }
    }
}
