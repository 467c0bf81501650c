/*
 * Draws a small anti-aliased filled dot whose size is given in dp and converted to pixels through
 * ScreenUtils.dpToPx for the held context. The constructor sets up the paint and fixes the bounds
 * to the 8dp intrinsic size. draw places a 4dp-radius circle centred at 4dp,4dp, which exactly
 * fills that square. When the static $ipChange hook is set, each method forwards to ipc$dispatch
 * instead.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.ScreenUtils;

public class RedDotDrawable extends Drawable {

    public static transient volatile IpChange $ipChange;
    /**
     * Kept so every draw and size query can convert dp to pixels.
     */
    private Context context;

    private Paint paint;


    public RedDotDrawable(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#ff4d4d"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Bounds come from the intrinsic size, with both values truncated to whole pixels.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cc013fa", new Object[]{this, canvas});
            return;
        }
        // Centre and radius come from fixed dp values rather than getBounds(), so the dot stays in
        // the top-left 8dp square even if the bounds change later; each value is truncated to int
        // before use.
        canvas.drawCircle((int) ScreenUtils.dpToPx(context, 4f),
            (int) ScreenUtils.dpToPx(context, 4f), (int) ScreenUtils.dpToPx(context, 4f),
            paint);
    }

    @Override
    public void setAlpha(int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d144fec0", new Object[]{this, Integer.valueOf(alpha)});
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65fee558", new Object[]{this, colorFilter});
        }
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        // 0 is the value of PixelFormat.UNKNOWN.
        return (ipChange != null && ipChange instanceof IpChange)
            ? ((Number) ipChange.ipc$dispatch("2242c5cf", new Object[]{this})).intValue()
            : 0;
    }

    @Override
    public int getIntrinsicWidth() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange)
            ? ((Number) ipChange.ipc$dispatch("2990b5b1", new Object[]{this})).intValue()
            : (int) ScreenUtils.dpToPx(context, 8f);
    }

    @Override
    public int getIntrinsicHeight() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange)
            ? ((Number) ipChange.ipc$dispatch("c2b8a1d0", new Object[]{this})).intValue()
            : (int) ScreenUtils.dpToPx(context, 8f);
    }

    /**
     * No superclass method is routed here, so every call throws InstantReloadException.
     */
    public static Object ipc$super(RedDotDrawable drawable, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/RedDotDrawable"));
    }
}
