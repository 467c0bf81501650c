/*
 * A one-frame slot for a decode task: it takes a new frame and camera only while available.
 */
package com.jaldedor.android.scanner.decode;

import android.hardware.Camera;

import com.jaldedor.android.scanner.helper.ScannerLog;

public abstract class DecodeRunnable implements Runnable {

    public byte[] frameData;
    public Camera camera;
    public volatile boolean available = true;


    /**
     * Accepting a frame clears available, so later frames are rejected until it is set true again.
     */
    public boolean offerFrame(byte[] data, Camera camera) {
        if (available) {
            available = false;
            this.frameData = data;
            this.camera = camera;
            return true;
        } else {
            ScannerLog.log("上一帧解码未结束，这一帧被拦截");
            return false;
        }
    }
}
