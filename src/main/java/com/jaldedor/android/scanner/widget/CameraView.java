/*
 * Surface view that owns the camera lifecycle. openCamera obtains the camera, and startPreview
 * wires the surface, orientation, preview callback and two NV21 buffers. stopPreview undoes that,
 * and releaseCamera stops the preview and frees the focus helper, the decode pipeline and the
 * camera. Surface changes restart the preview, and isPreviewing stops a start or a stop from
 * running twice. Decoder settings, the result callback and the decode gate are passed to the
 * preview callback, which does the frame decoding. Preview setup reads mCamera, so without
 * openCamera first the start fails and the error is caught.
 */
package com.jaldedor.android.scanner.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldedor.android.scanner.compat.FocusCompat;
import com.jaldedor.android.scanner.decode.AbstractDecoder;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.helper.CameraParamsHelper;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;
import com.jaldedor.android.scanner.result.callback.PicDecodeCallback;

import java.util.List;

/**
 * camera
 *
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private boolean isPreviewing = false;

    /**
     * 摄像头状态回调
     */
    private ICameraState mCameraState;
    private Camera mCamera;
    private FocusCompat mFocusCompat;
    private CameraPreviewCallback mPreviewCallback;
    /**
     * Set true each time preview starts and cleared by the first takePicture, so a second request
     * while a photo is pending gets null at once.
     */
    private boolean safeTakePicture = true;

    public interface ICameraState {

        /**
         * 摄像头打开时回调到此
         *
         * @param camera camera
         */
        void onCameraOpened(Camera camera);

        /**
         * 预览开始时触发
         */
        void onPreviewStarted();

        /**
         * 预览停止时
         */
        void onPreviewStopped();

        /**
         * 相机释放时
         */
        void onRelease();

    }

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        getHolder().setKeepScreenOn(true);
        // Each view creates its own preview callback and decoder from the application context.
        mPreviewCallback = new CameraPreviewCallback(context.getApplicationContext());
    }


    public void setCameraStateCallback(ICameraState cameraStateCallback) {
        this.mCameraState = cameraStateCallback;

    }

    public void openCamera() {
        long start = System.currentTimeMillis();
        mCamera = CameraParamsHelper.openCamera();
        long end = System.currentTimeMillis();
        ScannerLog.log("CameraView-->openCamera " + (end - start) + " ms");
        // When the camera cannot be opened, onCameraOpened is not reported.
        if (mCamera != null) {
            if (mCameraState != null) mCameraState.onCameraOpened(mCamera);

        }
    }

    public void startPreview() {
        realStartPreview();
    }

    public void setDecodeEnable(boolean enable) {
        ScannerLog.log("CameraView--->setDecodeEnable " + enable);
        mPreviewCallback.setDecodeEnabled(enable);
    }

    private void realStartPreview() {
        // isPreviewing is set before the try and cleared again if the start fails;
        // onPreviewStarted is still reported.
        if (isPreviewing) return;
        isPreviewing = true;
        ScannerLog.log("CameraView--->realStartPreview");
        try {
            // The surface callback is re-registered here because realStopPreview removes it.
            getHolder().addCallback(this);
            mCamera.cancelAutoFocus();
            mCamera.setPreviewDisplay(getHolder());
            // A fixed 90 degree rotation is applied to the displayed preview.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            // Two buffers let the camera fill one frame while the other is being decoded;
            // CameraPreviewCallback hands each one back after use.
            mCamera.addCallbackBuffer(createBuffer(size));
            mCamera.addCallbackBuffer(createBuffer(size));
            mCamera.startPreview();
            autoFocusCheck();
            safeTakePicture = true;
        } catch (Exception e) {
            isPreviewing = false;
            ScannerLog.log("CameraView--->realStartPreview 异常" + e.toString());
        }
        if (mCameraState != null) {
            mCameraState.onPreviewStarted();
        }
    }

    private byte[] createBuffer(Camera.Size size) {
        // NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1,382,400
        // bytes.
        return new byte[size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
    }

    public void stopPreview() {
        realStopPreview();
    }

    private void realStopPreview() {
        if (!isPreviewing) return;
        ScannerLog.log("CameraView--->realStopPreview");
        // The flag is cleared before the try, so a stop that throws is not retried, and
        // onPreviewStopped is still reported.
        isPreviewing = false;
        try {
            getHolder().removeCallback(this);
            mCamera.cancelAutoFocus();
            // Detaching the preview callback before stopping keeps further frames from reaching
            // the decoder.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            if (mFocusCompat != null) {
                mFocusCompat.cancelFocus();
            }
            ScannerLog.log("ScanView--->stopPreview complete");
        } catch (Exception e) {
            ScannerLog.log("CameraView--->realStopPreview 异常" + e.toString());
        }
        if (mCameraState != null) mCameraState.onPreviewStopped();
    }


    public void releaseCamera() {
        realStopPreview();
        if (mFocusCompat != null) {
            mFocusCompat.release();
            mFocusCompat = null;
        }
        // This runs after the preview is stopped, so no new frames are queued to the executor and
        // decoder being released.
        mPreviewCallback.release();
        try {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception exception) {
            ScannerLog.log("release camera exception " + exception.toString());
        }
        if (mCameraState != null) mCameraState.onRelease();
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Each surface change, including the first one after creation, stops and restarts the
        // preview against the current surface.
        innerOnSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    private void innerOnSurfaceChanged() {
        realStopPreview();
        realStartPreview();
    }


    public void takePicture(PhotoTakeCallback photoTakeCallback) {
        //防止重复拍照
        if (!safeTakePicture || !isPreviewing) {
            photoTakeCallback.onPhotoTaken(null);
            return;
        }
        safeTakePicture = false;
        if (mCamera != null) {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The preview stops before the photo is delivered, and safeTakePicture stays
                    // false until the next successful preview start.
                    stopPreview();
                    photoTakeCallback.onPhotoTaken(data);
                }
            });
        }
    }

    /**
     * FocusCompat is used only when continuous focus is unsupported. It is created once with the
     * camera current at that time and reused on later preview restarts until the camera is released.
     */
    private void autoFocusCheck() {
        if (!CameraParamsHelper.isSupportContinueFocus(mCamera)) {
            if (mFocusCompat == null) {
                mFocusCompat = new FocusCompat(mCamera);
            }
            mFocusCompat.startFocus();
        }
    }

    public void setDecoder(AbstractDecoder decoder) {
        mPreviewCallback.setDecoder(decoder);
    }

    public void setDecoderConfig(DecoderConfig decoderConfig) {
        mPreviewCallback.setDecoderConfig(decoderConfig);
    }

    public void setScanResultCallback(DecodeResultCallback callback) {
        mPreviewCallback.setResultCallback(callback);
    }

    public void setPreviewSize(Camera.Size size) {
        mPreviewCallback.setPreviewSize(size);
    }

    public void decodeYUV(byte[] data, int width, int height, DecodeMode mode, PicDecodeCallback callback) {

        // Decoding runs synchronously on the caller's thread; a null or empty list triggers
        // onDecodeStart instead of a result.
        List<DecodeResult.CodeInfo> code = mPreviewCallback.decodeFrame(data, width, height, mode);
        if (code != null && code.size() != 0) {
            callback.onDecodeResult(code);
        } else {
            callback.onDecodeStart();
        }

    }

    /**
     * 闪光灯
     *
     * @param on 是否打开
     */
    public void lightingFlash(boolean on) {
        try {
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                // Torch mode keeps the flash lit continuously; a failure such as an unsupported
                // flash mode is logged and ignored.
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            Log.e("", "lighting Error" + e.toString());
        }
    }
}
