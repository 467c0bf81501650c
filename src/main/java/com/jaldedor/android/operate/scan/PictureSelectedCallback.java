/*
 * Callback for a picture picker: it receives either the chosen image path or a cancel.
 */
package com.jaldedor.android.operate.scan;

public interface PictureSelectedCallback {
    void onPictureSelected(String path);

    void onCancel();
}
