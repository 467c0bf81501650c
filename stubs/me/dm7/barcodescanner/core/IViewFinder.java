// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {
    void setLaserEnabled(boolean enabled);

    /** The frame, in view coordinates, that the decoder reads. */
    Rect getFramingRect();

    int getWidth();

    int getHeight();
}
