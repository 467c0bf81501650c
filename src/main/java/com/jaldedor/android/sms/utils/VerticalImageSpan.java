/*
 * Provides an ImageSpan whose drawable is centred on the vertical middle of the text instead of
 * sitting on the baseline. getSize widens the line metrics to fit the drawable around that centre,
 * and draw moves the canvas so that the two centres line up.
 */
package com.jaldedor.android.sms.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(@NonNull Drawable d, String source) {
        super(d, source);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.descent - fmPaint.ascent;
            final int drHeight = rect.bottom - rect.top;
            // Example: with an ascent of -30 and a descent of 8, fontHeight is 38 and centerY is
            // -11; a 40px drawable then sets ascent to -31 and bottom to 9.
            final int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The width equals the right edge because the bounds are set starting at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Rect rect = d.getBounds();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int fontMetricsHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        // descent minus half the font height is the text's vertical centre relative to the
        // baseline y, and subtracting half the drawable height puts its top there.
        canvas.translate(x, y + fontMetricsInt.descent - fontMetricsHeight / 2 - (rect.bottom - rect.top) / 2);
        d.draw(canvas);
        canvas.restore();
    }
}
