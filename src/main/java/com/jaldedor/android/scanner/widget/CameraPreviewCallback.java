/*
 * Receives camera preview frames and decodes them off the main thread, with a flag acting as a
 * gate. onPreviewFrame closes the gate and hands the frame to the decode runnable on the executor.
 * The runnable decodes, may report the result, and then posts back to the main thread, where the
 * buffer is returned to the camera and the gate can reopen. Frames that arrive while the gate is
 * closed, or that the runnable refuses, go straight back to the camera's buffer queue. The decoder
 * defaults to one built from the application context and can be swapped.
 */
package com.jaldedor.android.scanner.widget;

import android.content.Context;
import android.hardware.Camera;

import com.jaldedor.android.scanner.decode.AbstractDecoder;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecodeRunnable;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnFirstDecoder;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 摄像头数据回调，统一收口到此
 *
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {


    private DecodeResultCallback resultCallback;

    private MainRunnable mainRunnable = new MainRunnable();
    /**
     * While false, every incoming frame is returned unprocessed; it is cleared when a frame is
     * accepted and set again by MainRunnable, setDecoder or setDecodeEnabled.
     */
    private AtomicBoolean decodeEnabled = new AtomicBoolean(true);
    /**
     * 解码器
     */
    private AbstractDecoder decoder;

    /**
     * 解码任务
     */
    private DecodeRunnable decodeRunnable;

    public CameraPreviewCallback(Context applicationContext) {
        decoder = new XnnFirstDecoder(applicationContext);

        decodeRunnable = new SimpleDecodeRunnable();
    }

    public void setResultCallback(DecodeResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setDecoder(AbstractDecoder decoder) {
        // Swapping the decoder also reopens the gate; a null argument keeps the current decoder
        // but still reopens it.
        decodeEnabled.set(true);
        if (decoder != null) this.decoder = decoder;
    }


    public void setPreviewSize(Camera.Size previewSize) {
        decoder.setPreviewSize(previewSize);
    }

    public void setDecoderConfig(DecoderConfig decoderConfig) {
        decoder.setConfig(decoderConfig);
    }

    public void setDecodeEnabled(boolean enable) {
        decodeEnabled.set(enable);
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every path hands the buffer back, either now or later from MainRunnable, because with
        // callback buffers the camera only delivers frames into buffers that were added back.
        if (decodeEnabled.get()) {
            //暂时设置为false
            decodeEnabled.set(false);
            if (decodeRunnable != null && decodeRunnable.offerFrame(data, camera)) {

                ThreadExecutor.Holder.instance.execute(decodeRunnable);

            } else {
                camera.addCallbackBuffer(data);
            }
        } else {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * 将一帧交给MainRunnable处理
     *
     * @param camera    相机
     * @param data      数据
     * @param runnable  解码任务
     * @param stream    本帧是否已回调解码结果
     */
    private void submitFrame(Camera camera, byte[] data, DecodeRunnable runnable, boolean stream) {
        // mainRunnable is a single shared instance, so each submission overwrites the fields of
        // the previous one.
        mainRunnable.setFrame(camera, data, runnable, stream);
        ThreadExecutor.Holder.instance.postToMain(mainRunnable);
    }


    /**
     * Decodes a caller-supplied frame synchronously on the calling thread, bypassing the gate and
     * the executor.
     */
    public List<DecodeResult.CodeInfo> decodeFrame(byte[] data, int width, int height, DecodeMode mode) {
        return decoder.decodeAll(data, width, height, mode);
    }


    /**
     * 线程池相关回收
     */
    public void release() {
        // Resets the shared executor before releasing the decoder.
        ThreadExecutor.Holder.instance.reset();
        decoder.release();
    }


    public class MainRunnable implements Runnable {

        private Camera camera;
        private byte[] buffer;
        private DecodeRunnable runnable;
        private boolean streamMode;

        public void setFrame(Camera camera, byte[] buffer, DecodeRunnable runnable, boolean stream) {
            this.camera = camera;
            this.buffer = buffer;
            this.runnable = runnable;
            this.streamMode = stream;
        }

        @Override
        public void run() {
            try {
                //回调数据
                camera.addCallbackBuffer(buffer);
                runnable.available = true;
                //流模式 and 不对焦不恢复识别，其他流模式开启do
                if (!streamMode || decoder.config.getFocusEnabled()) {
                    decodeEnabled.set(true);
                }
            } catch (Exception e) {
                ScannerLog.log("MainRunnable-exception" + e.toString());
                // The failure path repeats the recovery so the runnable is still marked available
                // and the gate can still reopen.
                runnable.available = true;
                //流模式 and 不对焦不恢复识别，其他流模式开启do
                if (!streamMode || decoder.config.getFocusEnabled()) {
                    decodeEnabled.set(true);
                }
            }

        }
    }


    /**
     * 自动任务
     */
    public class SimpleDecodeRunnable extends DecodeRunnable {
        @Override
        public void run() {
            DecodeResult result = decoder.decode3(frameData);
            // In Stream mode, with no result or with no callback, nothing is reported and the
            // frame is handed back with stream false, which reopens the gate; otherwise the result
            // is reported on this worker thread before the buffer goes back.
            if (decoder.config.getMode() == DecodeMode.Stream || result == null || resultCallback == null) {
                submitFrame(camera, frameData, this, false);
            } else {
                resultCallback.onDecodeResult(result);
                submitFrame(camera, frameData, this, true);
            }
        }
    }

}
