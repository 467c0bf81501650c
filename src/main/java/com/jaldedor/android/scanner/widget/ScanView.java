/*
 * Hosts a camera preview and an optional overlay for scanning, inside a FrameLayout that fills its
 * parent. openCamera lazily builds a CameraView, and when that view reports the camera open, setup
 * is posted until after layout so the real width and height can be used. Setup sets camera
 * parameters, passes the decoder, preview size and config to the CameraView, then adds the camera
 * view and the overlay as children. Preview start and stop events show or hide the overlay on the
 * main thread. releaseCamera clears the children and the camera view, so the next openCamera
 * starts over with a new one.
 */
package com.jaldedor.android.scanner.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.jaldedor.android.scanner.bizbridge.SurfaceOverlay;
import com.jaldedor.android.scanner.decode.AbstractDecoder;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.helper.CameraParamsHelper;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.callback.DecodeResultCallback;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;
import com.jaldedor.android.scanner.result.callback.PicDecodeCallback;

public class ScanView extends FrameLayout {
    private static final String TAG = "ScanView";
    private DecodeResultCallback mResultCallback;
    private AbstractDecoder mDecoder;
    private CameraView mCameraView;
    private DecoderConfig mConfig;
    private SurfaceOverlay mOverlay;
    /**
     * Preview size read back in initDecoder; null until the first successful init, and kept after
     * releaseCamera.
     */
    private Camera.Size mCameraSize;

    /**
     * Private so that instances come only from create, which also attaches them.
     */
    private ScanView(@NonNull Context context) {
        super(context);
    }

    /**
     * Adds the new view with MATCH_PARENT in both directions, so it fills the parent; parent must
     * be non-null.
     */
    public static ScanView create(ViewGroup parent ) {
        ScanView scanView = new ScanView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(scanView, params);
        return scanView;
    }

    /**
     * Builds a CameraView only when none exists; a second call just reopens the existing one. The
     * result callback is read only at creation, so setDecodeResultCallback must come first to
     * reach this camera view.
     */
    public void openCamera() {
        if (mCameraView == null) {
            mCameraView = new CameraView(getContext());
            // Captured so the posted init below can tell whether this camera view is still the
            // current one.
            final CameraView cameraView = mCameraView;
            mCameraView.setScanResultCallback(mResultCallback);
            mCameraView.setCameraStateCallback(new CameraView.ICameraState() {

                @Override
                public void onCameraOpened(Camera camera) {
                    long startTime = System.currentTimeMillis();
                    ScannerLog.log("ScanView-onCameraOpen");
                    // Wait for layout so the view has its final width and height
                    ScanView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            ScannerLog.log("ScanView-onCameraOpen-post " + (System.currentTimeMillis() - startTime) + " ms");
                            // If releaseCamera ran before this post executed, mCameraView is null
                            // or a newer instance, and init is skipped. For example, with open,
                            // release and open in quick succession, the first post sees the second
                            // view and returns.
                            if (mCameraView != cameraView) {
                                return;
                            }
                            doInit(camera, ScanView.this.getWidth(), ScanView.this.getHeight());
                        }
                    });
                }

                @Override
                public void onPreviewStarted() {
                    if (mOverlay != null) {
                        // Posted to the main looper so the overlay's view is changed on the UI
                        // thread whichever thread reports the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mOverlay.getView() != null) {
                                    mOverlay.show();
                                    ScannerLog.log("ScanView--->startPreview complete");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onPreviewStopped() {
                    if (mOverlay != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mOverlay.getView() != null) {
                                    mOverlay.hide();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onRelease() {
                }
            });
        }
        mCameraView.openCamera();
    }

    /**
     * Parameters are set before initDecoder reads the preview size back from the camera. The
     * camera view is added before the overlay so the overlay, as the later FrameLayout child,
     * draws on top.
     */
    private void doInit(Camera camera, int width, int height) {
        long startTime = System.currentTimeMillis();
        ScannerLog.log("ScanView-->doInit start");
        CameraParamsHelper.setCameraParams(camera, getContext(), width, height);
        initDecoder(camera);
        addCameraView();
        addSurfaceOverlay(width, height);
        ScannerLog.log("ScanView--->doInit complete " + (System.currentTimeMillis() - startTime) + " ms");
    }

    /**
     * A null camera sets nothing. Any exception is logged and swallowed, which leaves mCameraSize
     * as it was. The decoder is passed as is, even if setDecoder was never called.
     */
    private void initDecoder(Camera camera) {
        if(camera == null) {
            ScannerLog.log("ScanView-->initDecoder camera==null ");
            return ;
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            mCameraView.setDecoder(mDecoder);
            mCameraSize = size;
            mCameraView.setPreviewSize(size);
            mCameraView.setDecoderConfig(mConfig);
        }catch (Exception e){
            ScannerLog.log("ScanView-->initDecoder exception " + e.toString());
        }
    }

    private void addCameraView() {
        try{
        long startTime = System.currentTimeMillis();
        ScannerLog.log("ScanView-->addCameraView start");
        // Detaching first matters because addView throws when the child already has a parent.
        // Exceptions are logged, not rethrown.
        ViewParent parent = mCameraView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mCameraView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mCameraView, params);
        ScannerLog.log("ScanView-->addCameraView complete " + (System.currentTimeMillis() - startTime) + " ms");
        }catch (Exception e){
            ScannerLog.log("ScanView-addCameraView-exception"+e.toString());
        }
    }

    /**
     * Resizes the overlay to this view's size and re-adds it only when it has a view. It spans the
     * full width but only its own height.
     */
    private void addSurfaceOverlay(int w, int h) {
        if (mOverlay != null) {
            mOverlay.resize(w, h);
            View view = mOverlay.getView();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setDecoder(AbstractDecoder decoder) {
        mDecoder = decoder;
        ScannerLog.log("ScanView--->setDecoder");
    }

    /**
     * Stored for the next init, and forwarded at once when a camera view already exists.
     */
    public void setDecoderConfig(DecoderConfig config) {
        mConfig = config;
        if (mCameraView != null) {
            ScannerLog.log("ScanView--->setDecoderConfig");
            mCameraView.setDecoderConfig(config);
        }
    }

    public void setDecodeResultCallback(DecodeResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * removeAllViews also detaches the overlay. Clearing the field makes any pending posted init
     * return early, and the next openCamera builds a fresh CameraView.
     */
    public void releaseCamera() {
        if (mCameraView != null) {
            ScannerLog.log("ScanView--->releaseCamera");
            mCameraView.releaseCamera();
            removeAllViews();
            mCameraView = null;
        }
    }
    /**
     * Like the methods below, this does nothing before openCamera. Any callback passed to them is
     * then never called.
     */
    public void setDecodeEnable(boolean active){
        if (mCameraView != null) {
            ScannerLog.log("ScanView--->activeScanner");
            mCameraView.setDecodeEnable(active);
        }
    }
    public void startPreview() {
        if(mCameraView != null) {
            mCameraView.startPreview();
        }
    }

    public void takePicture(PhotoTakeCallback callback) {
        if(mCameraView != null) {
            mCameraView.takePicture(callback);
        }
    }

    /**
     * Null until the first successful initDecoder.
     */
    public Camera.Size getCameraSize() {
        return mCameraSize;
    }

    public void lightingFlash(boolean close) {
        if(mCameraView != null) {
            mCameraView.lightingFlash(close);
        }
    }

    /**
     * Always queues the runnable on the main looper, even when already on the main thread, so it
     * runs later rather than inline.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void decodeYUV(byte[] data, int format, int len, DecodeMode mode, PicDecodeCallback callback) {
        if(mCameraView != null) {
            mCameraView.decodeYUV(data, format, len, mode, callback);
        }
    }

    /**
     * Read at preview events and during init; set it before the camera opens so the overlay is
     * added then.
     */
    public void setSurfaceOverlay(SurfaceOverlay overlay) {
        mOverlay = overlay;
    }
}
