/*
 * Receives raw camera frame bytes together with the frame width and height.
 */
package com.jaldedor.android.scanner.result.callback;

public interface CameraFrameCallback {

    void onFrame(byte[] data, int width, int height);
}
