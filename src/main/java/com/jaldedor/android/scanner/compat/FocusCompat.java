/*
 * Runs a repeating autofocus loop on a legacy Camera. startFocus drops any pending refocus, forces
 * auto focus mode and starts a focus pass with this object as the callback. When a pass ends,
 * onAutoFocus posts a delayed refocus message, and the handler answers it by calling startFocus
 * again. Focus therefore reruns every focusIntervalMs whether or not the pass succeeded.
 * cancelFocus stops the loop, and release drops the handler so later callbacks post nothing.
 */
package com.jaldedor.android.scanner.compat;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public class FocusCompat implements Camera.AutoFocusCallback {

    private static final int MSG_REFOCUS = 0x01;

    private int focusIntervalMs = 1000;

    private Camera camera;

    private FocusHandler handler = new FocusHandler();

    public FocusCompat(Camera camera) {
        this.camera = camera;
    }

    @SuppressLint("HandlerLeak")
    public class FocusHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFOCUS) {
                startFocus();
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_REFOCUS, focusIntervalMs);
        }
    }

    public void startFocus() {
        try {
            // Clearing pending messages first means a direct call while a refocus is queued leaves
            // only one cycle running.
            handler.removeCallbacksAndMessages(null);
            if (camera != null) {
                camera.cancelAutoFocus();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(this);
            }
        } catch (Exception e) {
        }
    }

    public void cancelFocus() {
        try {
            handler.removeCallbacksAndMessages(null);
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (Exception e) {

        }
    }

    public void release() {
        if (camera != null) {
            try {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            } catch (Exception e) {
            }
        }
    }
}
