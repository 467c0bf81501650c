/*
 * Draws a small rounded tip badge, 22dp tall, holding a text. It has two styles: a gray filled
 * badge with a leading icon, or an orange outlined badge with text only. The constructor decodes
 * the icon and builds the paints, which measure the text. It then sets its own bounds to the
 * intrinsic size, so the drawable can be used without external sizing. draw then lays out the icon
 * and text at fixed dp offsets inside that size.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.wireless.sdk.uikit.util.ScreenUtils;
import com.jaldedor.android.operate.R;

public class PickupCodeRightTipsDrawable extends Drawable {

    public Paint.FontMetricsInt fontMetrics;
    private String text;
    private Context context;
    private Paint textPaint, bgPaint;
    private int textWidth;

    public final static int TIPS_STYLE_GRAY_DEFAULT = 0;
    public final static int TIPS_STYLE_ORANGE_RECOMMEND = 1;

    private int style;

    private Bitmap icon;
    private RectF bgRect;

    public PickupCodeRightTipsDrawable(Context context, String text, int style) {
        this.context = context;
        this.text = text;
        this.style = style;

        // The icon must be decoded before initPaints, because getIntrinsicWidth reads its width
        // for the gray style when bgRect is built.
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hiht);

        initPaints();
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    private void initPaints() {
        int textColor = style == TIPS_STYLE_ORANGE_RECOMMEND ? Color.parseColor("#FE9E54") : context.getResources().getColor(R.color.text_second_color);
        int bgColor = style == TIPS_STYLE_ORANGE_RECOMMEND ? Color.parseColor("#FE9E54") : Color.parseColor("#F4F6FA");

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Text size is set before the font metrics and width are read, so both reflect the 12dp
        // size used for drawing.
        textPaint.setTextSize(ScreenUtils.dpToPx(context, 12));
        fontMetrics = textPaint.getFontMetricsInt();
        textWidth = (int) textPaint.measureText(text);

        bgPaint = new Paint();
        // The orange style draws only an outline in its color, while the gray style fills the
        // rounded background.
        bgPaint.setStyle(style == TIPS_STYLE_ORANGE_RECOMMEND ? Paint.Style.STROKE : Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);

        // This comes last because getIntrinsicWidth needs textWidth, which is computed just above.
        bgRect = new RectF(0, 0, getIntrinsicWidth(), ScreenUtils.dpToPx(context, 22));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Centers the text vertically. The gap left after the text's height (bottom - top) is
        // halved, then -top moves from its top to the baseline. For example, height 44, top -28,
        // bottom 7 gives (44 - 7 - 28) / 2 = 4, and 4 + 28 = 32.
        int baseline = (getIntrinsicHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawRoundRect(bgRect, ScreenUtils.dpToPx(context, 4), ScreenUtils.dpToPx(context, 4), bgPaint);
        if (style == TIPS_STYLE_ORANGE_RECOMMEND) {
            canvas.drawText(text, ScreenUtils.dpToPx(context, 5), baseline, textPaint);
        } else {
            // The icon is vertically centered at 7dp from the left, and the text starts at 26dp.
            canvas.drawBitmap(icon, ScreenUtils.dpToPx(context, 7), (getIntrinsicHeight() - icon.getHeight()) / 2, null);
            canvas.drawText(text, ScreenUtils.dpToPx(context, 26), baseline, textPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        int width;
        if (style == TIPS_STYLE_ORANGE_RECOMMEND) {
            // This adds 10dp for the orange style: 5dp before the text, where draw starts it, and
            // 5dp after it.
            width = textWidth + (int) ScreenUtils.dpToPx(context, 10);
        } else {
            // The gray style adds the icon's pixel width plus 18dp of fixed spacing to the text
            // width.
            width = textWidth + icon.getWidth() + (int) ScreenUtils.dpToPx(context, 18);
        }
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) ScreenUtils.dpToPx(context, 22);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
