/*
 * Receives the bytes of a taken photo; their format is not specified here.
 */
package com.jaldedor.android.scanner.result.callback;

public interface PhotoTakeCallback {

    void onPhotoTaken(byte[] data);
}
