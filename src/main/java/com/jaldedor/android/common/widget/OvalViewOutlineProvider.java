package com.jaldedor.android.common.widget;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OvalViewOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {

        Rect rect = new Rect();
        // Only the rect's size is used below; it spans the view's own bounds.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        Rect selfRect = getSquareBounds(rect);
        outline.setOval(selfRect);
    }

    // Centered square whose side is the shorter edge of the given bounds
    private Rect getSquareBounds(Rect rect) {

        // Example: 200x100 gives centerX 100 and centerY 50, so the oval bounds are (50, 0, 150,
        // 100), a 100-pixel circle.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int centerX = width / 2;
        int centerY = height / 2;
        int l, r, t, b;
        if (width > height) {
            l = centerX - centerY;
            t = 0;
            r = centerX + centerY;
            b = centerY * 2;
        } else {
            l = 0;
            t = centerY - centerX;
            r = centerX * 2;
            b = centerY + centerX;
        }

        return new Rect(l, t, r, b);
    }

}
