/*
 * Declares a view layer over the camera surface that can be shown, hidden, fetched as a View and
 * resized to a given width and height.
 */
package com.jaldedor.android.scanner.bizbridge;

import android.view.View;

public interface SurfaceOverlay {

    void show();

    void hide();

    View getView();

    void resize(int width,int height);

}
