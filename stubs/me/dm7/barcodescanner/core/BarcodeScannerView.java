// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Opens the back camera, shows the viewfinder over the view, and hands one preview frame at a time
 * (one-shot callbacks) to onPreviewFrame.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private Camera camera;
    private IViewFinder viewFinder;
    private boolean laserEnabled = true;
    private boolean autoFocus = true;

    public BarcodeScannerView(Context context) {
        super(context);
        init();
    }

    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        viewFinder = createViewFinderView(getContext());
        if (viewFinder instanceof View) {
            addView((View) viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected abstract IViewFinder createViewFinderView(Context context);

    public void setLaserEnabled(boolean enabled) {
        laserEnabled = enabled;
        if (viewFinder != null) {
            viewFinder.setLaserEnabled(enabled);
        }
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w("BarcodeScannerView", "camera unavailable: " + e);
            camera = null;
        }
        if (camera != null) {
            setAutoFocus(autoFocus);
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void resumeCameraPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        }
    }

    public void setAutoFocus(boolean state) {
        autoFocus = state;
        if (camera != null) {
            try {
                if (state) {
                    camera.autoFocus(null);
                } else {
                    camera.cancelAutoFocus();
                }
            } catch (RuntimeException ignored) {
                // focus mode not supported
            }
        }
    }

    /** Quarter turns from the camera's landscape frame to the display. */
    public int getRotationCount() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        int degrees = rotation * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        return ((info.orientation - degrees + 360) % 360) / 90;
    }

    /** The frame's luma plane turned by getRotationCount quarter turns clockwise. */
    public byte[] getRotatedData(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        int turns = getRotationCount();
        byte[] current = data;
        for (int t = 0; t < turns; t++) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = current[x + y * width];
                }
            }
            current = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        return current;
    }

    /** The viewfinder's frame scaled from view size to a preview of the given size. */
    public Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        Rect frame = viewFinder == null ? null : viewFinder.getFramingRect();
        int viewWidth = viewFinder == null ? 0 : viewFinder.getWidth();
        int viewHeight = viewFinder == null ? 0 : viewFinder.getHeight();
        if (frame == null || viewWidth == 0 || viewHeight == 0) {
            return new Rect(0, 0, previewWidth, previewHeight);
        }
        Rect rect = new Rect(frame);
        rect.left = rect.left * previewWidth / viewWidth;
        rect.right = rect.right * previewWidth / viewWidth;
        rect.top = rect.top * previewHeight / viewHeight;
        rect.bottom = rect.bottom * previewHeight / viewHeight;
        return rect;
    }
}
