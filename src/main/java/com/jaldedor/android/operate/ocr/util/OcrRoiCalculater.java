/*
 * Maps an on-screen view's bounds into the camera preview frame and returns them as fractions of
 * the preview size, to be used as the recognition region for OCR. The view's pixel bounds are
 * scaled by preview-to-screen ratios, cut down to a multiple of 8, and divided by the matching
 * preview dimension. A landscape preview, meaning one wider than it is tall, swaps the axes
 * against the screen. The second helper reports whether such an array is missing or mostly zeros.
 */
package com.jaldedor.android.operate.ocr.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.scanner.helper.CameraParamsHelper;

public class OcrRoiCalculater {
    /**
     * When this static hook is set, each method below passes its call to the hook's ipc$dispatch,
     * with a signature string and the arguments, instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns null for a null view. Otherwise it returns four fractions of the preview size: top,
     * left, height and width for a landscape preview, and top, left, bottom and right for any
     * other preview.
     */
    public static float[] calcOcrRoi(Context context, View view, Camera.Size size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (float[]) ipChange.ipc$dispatch("calcOcrRoi.(Landroid/content/Context;Landroid/view/View;Landroid/hardware/Camera$Size;)[F", new Object[]{context, view, size});
        } else if (view == null) {
            return null;
        } else {
            // Index 0 of the returned pair is used as the screen width and index 1 as the screen
            // height, and both become the divisors of the scale ratios.
            int[] screenConfig = CameraParamsHelper.getScreenConfig(context);
            int screenWidth = screenConfig[0];
            int screenHeight = screenConfig[1];
            // On releases before KitKat the status bar height is taken off the screen height, so
            // the vertical ratio divides by the reduced height.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                screenHeight -= XNStatusBarUtils.getStatusBarHeight(context);
            }
            float left = view.getLeft();
            float top = view.getTop();
            float right = view.getRight();
            float bottom = view.getBottom();
            double previewWidth = (double) size.width;
            double previewHeight = (double) size.height;
            // Landscape preview: its axes are swapped against the screen
            if (previewWidth > previewHeight) {
                double screenWidthValue = (double) screenWidth;
                Double.isNaN(previewHeight);
                Double.isNaN(screenWidthValue);
                // Preview width maps to the screen's height and preview height to its width.
                // Example: a 1920x1080 preview on a 1080x1920 screen gives scaleX 1.0 and scaleY
                // 1.0. A view top of 300 becomes 300, which 300/8*8 cuts to 296, and 296/1920
                // gives about 0.154.
                double scaleX = previewHeight / screenWidthValue;
                double previewY = (double) size.width;
                double screenHeightValue = (double) screenHeight;
                Double.isNaN(previewY);
                Double.isNaN(screenHeightValue);
                double scaleY = previewY / screenHeightValue;
                double leftValue = (double) view.getLeft();
                Double.isNaN(leftValue);
                double topValue = (double) view.getTop();
                Double.isNaN(topValue);
                double widthValue = (double) view.getWidth();
                Double.isNaN(widthValue);
                double heightValue = (double) view.getHeight();
                Double.isNaN(heightValue);
                // Pixel values are cut to multiples of 8 before being normalized
                return new float[]{((float) (((int) (topValue * scaleY)) / 8 * 8)) / ((float) size.width), ((float) (((int) (leftValue * scaleX)) / 8 * 8)) / ((float) size.height), ((float) (((int) (heightValue * scaleY)) / 8 * 8)) / ((float) size.width), ((float) (((int) (widthValue * scaleX)) / 8 * 8)) / ((float) size.height)};
            }
            double previewX = (double) size.width;
            double screenWidthValue = (double) screenWidth;
            Double.isNaN(previewX);
            Double.isNaN(screenWidthValue);
            // Here the axes are not swapped. Example: a 720x1280 preview on a 1080x1920 screen
            // gives ratios of about 0.667 on both axes. A left of 100 becomes 66.67, which the int
            // cast turns into 66 and /8*8 into 64, and 64/720 gives about 0.089.
            double scaleX = previewX / screenWidthValue;
            double previewY = (double) size.height;
            double screenHeightValue = (double) screenHeight;
            Double.isNaN(previewY);
            Double.isNaN(screenHeightValue);
            double scaleY = previewY / screenHeightValue;
            double leftValue = (double) left;
            Double.isNaN(leftValue);
            double topValue = (double) top;
            Double.isNaN(topValue);
            double rightValue = (double) right;
            Double.isNaN(rightValue);
            double bottomValue = (double) bottom;
            Double.isNaN(bottomValue);
            // The cut toward a multiple of 8 uses integer division, so it always truncates toward
            // zero and never rounds up.
            return new float[]{((float) (((int) (topValue * scaleY)) / 8 * 8)) / ((float) size.height), ((float) (((int) (leftValue * scaleX)) / 8 * 8)) / ((float) size.width), ((float) (((int) (bottomValue * scaleY)) / 8 * 8)) / ((float) size.height), ((float) (((int) (rightValue * scaleX)) / 8 * 8)) / ((float) size.width)};
        }
    }

    /**
     * Treats null as all zero, and otherwise returns true when more than two entries are exactly
     * 0.0f. For example, {0, 0, 0.5, 0.5} gives false and {0, 0, 0, 0.3} gives true.
     */
    public static boolean isFloatZeroArray(float[] values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isFloatZeroArray.([F)Z", new Object[]{values})).booleanValue();
        } else if (values == null) {
            return true;
        } else {
            int zeroCount = 0;
            for (float f : values) {
                if (f == 0.0f) {
                    zeroCount++;
                }
            }
            // The threshold counts zeros regardless of their position or the array length, so any
            // array of three entries or fewer can only pass when all of them are zero.
            if (zeroCount > 2) {
                return true;
            }
            return false;
        }
    }
}
