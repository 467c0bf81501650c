/*
 * A text view that, while slidePosition is positive, paints a translucent pill from its left edge
 * behind the text. It also recolours the text with a horizontal gradient: white over the filled
 * part and the app action colour beyond it. Callers drive it with setSlidePosition, which stores
 * the offset and redraws.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

public class SlideAwareTextView extends AppCompatTextView {

    public static transient volatile IpChange $ipChange;
    private RectF rect;
    private Path path;
    private Paint paint;
    private int[] gradientColors;

    /**
     * Horizontal slide offset in pixels; the highlight is drawn only while it is positive.
     */
    private int slidePosition = 0;

    public SlideAwareTextView(Context context) {
        this(context, null);
    }

    public SlideAwareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideAwareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#CF1E8CFA"));
        int actionColor = ContextCompat.getColor(context, R.color.app_action_color);
        // Each colour appears twice, so with four stops the text is solid white up to the second
        // stop, blends only between the two middle stops, and is solid action colour after them.
        gradientColors = new int[] {Color.WHITE, Color.WHITE, actionColor, actionColor};
        path = new Path();
        rect = new RectF();
    }

    public void setSlidePosition(int position) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("271a95a4", new Object[]{this, new Integer(position)});
            return;
        }
        slidePosition = position;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        if (slidePosition > 0) {
            int height = getHeight();
            float width = getWidth();
            // A height-by-height square at the left; its arcs give the fill a semicircular left
            // end of radius height / 2.
            rect.left = 0;
            rect.top = 0;
            rect.right = height;
            rect.bottom = height;

            path.reset();
            // Traces the upper-left quarter arc, a straight top edge to x = slidePosition + height
            // / 2, down the right edge, back along the bottom, and then the lower-left arc.
            // Example: height 40 and slidePosition 100 fill x from 0 to 120.
            path.moveTo(0, height / 2);
            path.arcTo(rect, 180, 90);
            path.lineTo(slidePosition + height / 2, 0);
            path.lineTo(slidePosition + height / 2, height);
            path.lineTo(height / 2, height);
            path.arcTo(rect, 90, 90);
            path.close();
            canvas.drawPath(path, paint);

            // Stops are fractions of the width, and height / 3 and height * 2 / 3 use integer
            // division. Example: width 400, height 30 and slidePosition 100 give 0, 0.275, 0.3 and
            // 1, so the blend from x 110 to 120 straddles the fill's right edge at 115.
            float[] positions = new float[] {0, (slidePosition + height / 3) / width, (slidePosition + height * 2 / 3) / width, 1};
            LinearGradient gradient = new LinearGradient(0, 0, width, 0, gradientColors, positions, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        } else {
            // Clearing the shader returns the text to its normal colour once the offset is zero or
            // negative.
            getPaint().setShader(null);
        }
        // Called last so the text is drawn over the fill, using the shader set above.
        super.onDraw(canvas);
    }

    /**
     * Only one name hash is recognised; it runs TextView's own onDraw through super$onDraw, and
     * any other name throws.
     */
    public static Object ipc$super(SlideAwareTextView view, String methodName, Object... args) throws InstantReloadException {
        if (methodName.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/SlideAwareTextView"));
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
