/*
 * Image view that paints a capture-button look over its image: a translucent grey disc spanning
 * the width, with a smaller white disc on top, both centered. The paints are made once in init so
 * onDraw creates no objects, and measuring is left to AppCompatImageView.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;

public class TakePhotoImageView extends AppCompatImageView {
    /**
     * When set, init, onMeasure and onDraw hand their arguments to this hook instead of running
     * their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    private Paint outPaint;
    private Paint innerPaint;

    public TakePhotoImageView(Context context) {
        this(context, null);
    }

    public TakePhotoImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        outPaint = new Paint();
        // The 80 alpha byte makes the outer disc about half transparent over the image.
        outPaint.setColor(Color.parseColor("#80D8D8D8"));
        outPaint.setAntiAlias(true);
        outPaint.setStyle(Paint.Style.FILL);

        innerPaint = new Paint();
        innerPaint.setColor(Color.parseColor("#FFFFFFFF"));
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        } else {
            super.onDraw(canvas);
            // Drawn after super.onDraw, so both discs cover the image. The shift halves the
            // measured size: a 200 by 200 view gets an outer disc centered at (100, 100) with
            // radius 100. The radius follows the width only, so in a view shorter than it is wide
            // the disc is cut off at the top and bottom.
            canvas.drawCircle(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1, getMeasuredWidth() >> 1, outPaint);
            // The inner radius is fixed at 25 dp, converted through XNSizeUtil, so it does not
            // scale with the view; in a view narrower than 50 dp the white disc covers the whole
            // grey one.
            canvas.drawCircle(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1, XNSizeUtil.getFitPxFromDp(25), innerPaint);
        }
    }
}
