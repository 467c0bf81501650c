/*
 * Span that draws its covered text over a rounded rectangle in the given background color, using
 * its own text color. Its reported width is the plain measured text width, so surrounding text is
 * spaced as if the span were unstyled.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.milavan.wireless.sdk.uikit.util.Utils;

public class RoundedBackgroundSpan2 extends ReplacementSpan {
    private int cornerRadius = 8;
    private int backgroundColor = 0;
    private int textColor = 0;
    private int padding;

    /**
     * @param backgroundColor 背景色
     * @param cornerRadius    圆角大小
     */
    public RoundedBackgroundSpan2(Context context, int backgroundColor, int textColor, int cornerRadius) {
        super();
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        // Padding is 2 dp converted to pixels. It trims the bottom of the background and lifts the
        // text.
        padding = Utils.dp2px(context, 2.0F);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is rounded to whole pixels. fm is left untouched, so the line height does not
        // change.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The background runs from the line top down to bottom minus padding. The text baseline
        // moves up by padding / 2 (integer division). For example, a padding of 6 px gives a
        // background bottom of bottom - 6 and a baseline of y - 3.
        RectF rect = new RectF(x, top, x + measureTextWidth(paint, text, start, end), bottom - padding);
        // Background and text are drawn with the same paint, switching its color between the two
        // draws.
        paint.setColor(backgroundColor); // 设置背景颜色
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint); // 绘制圆角背景
        paint.setColor(textColor); // 设置文字颜色
        canvas.drawText(text, start, end, x, y - padding / 2, paint); // 使用原有的绘制方法绘制文字
    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
