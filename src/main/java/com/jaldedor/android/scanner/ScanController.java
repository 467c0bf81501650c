/*
 * Creates a ScanView inside the given root view and forwards configuration, camera, flash, capture
 * and decode calls to it. The only state it adds is an opened flag. openCamera reaches the view
 * only while the flag is false, and then sets it. closeCamera clears the flag and releases the
 * camera every time, so repeated opens without a close are dropped.
 */
package com.jaldedor.android.scanner;

import android.hardware.Camera;
import android.view.ViewGroup;

import com.jaldedor.android.scanner.bizbridge.SurfaceOverlay;
import com.jaldedor.android.scanner.decode.AbstractDecoder;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;
import com.jaldedor.android.scanner.result.callback.PicDecodeCallback;
import com.jaldedor.android.scanner.widget.ScanView;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScanController {
    private ScanView scanView;
    /**
     * Tells whether openCamera has reached the view since the last closeCamera; it starts false so
     * the first open goes through.
     */
    private AtomicBoolean opened = new AtomicBoolean(false);

    public ScanController(ViewGroup root) {
        scanView = ScanView.create(root);
    }

    public void setDecoderConfig(DecoderConfig config) {
        scanView.setDecoderConfig(config);
    }

    public void setDecoder(AbstractDecoder decoder) {
        scanView.setDecoder(decoder);
    }

    public void setDecodeResultCallback(DecodeResultCallback callback) {
        scanView.setDecodeResultCallback(callback);
    }

    public void setSurfaceOverlay(SurfaceOverlay surfaceOverlay) {
        scanView.setSurfaceOverlay(surfaceOverlay);
    }

    // 扫描线动画也是一层 SurfaceOverlay
    public void setRayView(SurfaceOverlay rayView) {
        // Uses the same view setter as setSurfaceOverlay, so the ray view goes through the same
        // path as any other overlay.
        scanView.setSurfaceOverlay(rayView);
    }

    /**
     * Example: the sequence open, open, close, open calls scanView.openCamera twice, because the
     * second open finds the flag already true and only logs.
     */
    public void openCamera() {
        // The log reads the flag before the check, so it reports a blocked open while an earlier
        // open is still in effect.
        ScannerLog.log("ScanController--->openCamera " + (opened.get() ? "打开阻断" : "打开"));
        if (!opened.get()) {
            opened.set(true);
            scanView.openCamera();
        }
    }

    public void setDecodeEnable(boolean enable) {
        scanView.setDecodeEnable(enable);
    }

    public void setLighting(boolean enableLighting) {
        scanView.lightingFlash(enableLighting);
    }

    public void closeCamera() {
        // The flag is cleared before releasing, so a later openCamera is allowed again even if
        // this close had no open before it.
        opened.set(false);
        scanView.releaseCamera();
    }

    public Camera.Size getCameraSize() {
        return scanView.getCameraSize();
    }

    public void takePicture(PhotoTakeCallback callback) {
        scanView.takePicture(callback);
    }

    public void startPreview() {
        scanView.startPreview();
    }

    /**
     * Decodes a frame supplied by the caller rather than the live preview, and reports the outcome
     * through the given callback.
     */
    public void decodeYuv(byte[] data, int width, int height, DecodeMode decodeMode, PicDecodeCallback callback) {
        scanView.decodeYUV(data, width, height, decodeMode, callback);
    }
}
