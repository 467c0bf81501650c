package com.milavan.joystick.mixview;

import android.content.Context;
import android.graphics.Rect;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * The goods scanner's viewfinder: the parcels carry one-dimensional codes, so the frame is a wide
 * strip (nine tenths of the width, a third as high) rather than the library's near-square frame.
 */
public class ViewFinderViewExtend extends ViewFinderView {

    public ViewFinderViewExtend(Context context) {
        super(context);
    }

    @Override
    public void updateFramingRect() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int frameWidth = w * 9 / 10;
        int frameHeight = Math.min(h * 3 / 4, frameWidth / 3);
        int left = (w - frameWidth) / 2;
        int top = (h - frameHeight) / 2;
        framingRect = new Rect(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }
}
