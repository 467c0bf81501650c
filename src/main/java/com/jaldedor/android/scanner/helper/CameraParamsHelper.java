/*
 * Opens the default camera and configures its preview size, picture size, preview frame-rate
 * range, focus mode and a 90-degree display rotation. setCameraParams reads the camera's
 * Parameters once, lets each apply step edit that same object, and writes it back with a single
 * setParameters call, so the apply steps change nothing on the device by themselves. Sizes come
 * from getOptimalSize, matched against the screen or a requested size. Frame rate and focus depend
 * on the FpsCompat and FocusBlackList checks. Exceptions are logged through ScannerLog and
 * swallowed.
 */
package com.jaldedor.android.scanner.helper;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.compat.FocusBlackList;
import com.jaldedor.android.scanner.compat.FpsCompat;

import java.util.Iterator;
import java.util.List;

public class CameraParamsHelper {
    private static final String TAG = "CameraHelper";

    /**
     * When this holds an IpChange, each method here passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Camera.open() with no argument opens the first back-facing camera; any exception, such as a
     * camera already in use, is logged and turned into null.
     */
    public static Camera openCamera() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (Camera)ipChange$.ipc$dispatch("b15d431b", new Object[0]);
        try {
            return Camera.open();
        } catch (Exception e) {
            ScannerLog.log("CameraParamsHelper-openCamera-exception" + e.toString());
            return null;
        }
    }

    /**
     * Returns true only when FocusBlackList.isBlack() is false and the camera lists
     * continuous-picture focus; a null camera or any exception gives false.
     */
    public static boolean isSupportContinueFocus(Camera camera) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return ((Boolean)ipChange$.ipc$dispatch("9c5daf46", new Object[] { camera })).booleanValue();
        if (null == camera)
            return false;
        try {
            List<String> focusModes = camera.getParameters().getSupportedFocusModes();
            if (FocusBlackList.isBlack())
                return false;
            if (focusModes.contains("continuous-picture"))
                return true;
            return false;
        } catch (Exception e) {
            ScannerLog.log("CameraParamsHelper-isSupportContinueFocus-exception" + e.toString());
            return false;
        }
    }

    /**
     * A wantWidth or wantHeight of 0 means "use the screen size". All apply steps must run before
     * setParameters, because that call commits them together. If it rejects the combination, the
     * exception is logged, but the earlier setDisplayOrientation has already taken effect.
     */
    public static void setCameraParams(Camera camera, Context context, int wantWidth, int wantHeight) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("deb3b807", new Object[] { camera, context, Integer.valueOf(wantWidth), Integer.valueOf(wantHeight) });
            return;
        }
        if (null == camera)
            return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            applyPreviewSize(parameters, context, wantWidth, wantHeight);
            applyPictureSize(parameters, context);
            applyPreviewFpsRange(camera, parameters);
            parameters.getPreviewFpsRange(new int[2]);
            applyFocusMode(parameters);
            // Rotates the preview display 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            camera.setParameters(parameters);
        } catch (Exception e) {
            ScannerLog.log("初始化相机parameter异常" + e.toString());
        }
    }

    private static void applyPreviewSize(Camera.Parameters parameters, Context context, int wantWidth, int wantHeight) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("83bb60b3", new Object[] { parameters, context, Integer.valueOf(wantWidth), Integer.valueOf(wantHeight) });
            return;
        }
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        int[] screenSize = (0 == wantWidth || 0 == wantHeight) ? getScreenConfig(context) : new int[] { wantWidth, wantHeight };
        // The target is passed as (height, width). A 1080x1920 portrait screen therefore asks
        // getOptimalSize for a size 1920 wide and 1080 high.
        Camera.Size best = getOptimalSize(supportedPreviewSizes, screenSize[1], screenSize[0]);
        // An empty size list makes getOptimalSize return null. The exception that follows here is
        // caught and logged by setCameraParams.
        parameters.setPreviewSize(best.width, best.height);
    }

    public static int[] getScreenConfig(Context context) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (int[])ipChange$.ipc$dispatch("a2b67a27", new Object[] { context });
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        return new int[] { display.widthPixels, display.heightPixels };
    }

    private static void applyPictureSize(Camera.Parameters parameters, Context context) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c986f913", new Object[] { parameters, context });
            return;
        }
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        // The picture size always follows the screen, swapped the same way as the preview size,
        // and ignores any requested preview size.
        Camera.Size best = getOptimalSize(supportedPictureSizes, (getScreenConfig(context))[1], (getScreenConfig(context))[0]);
        parameters.setPictureSize(best.width, best.height);
    }

    private static void applyPreviewFpsRange(Camera camera, Camera.Parameters parameters) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("6806419a", new Object[] { camera, parameters });
            return;
        }
        // Fps values in Camera.Parameters are frames per second times 1000. On flagged devices,
        // only a fixed 15 fps range is applied, and only if the device lists exactly [15000,
        // 15000]; otherwise the range is left as it was.
        if (FpsCompat.isBlack()) {
            List<int[]> apiList = parameters.getSupportedPreviewFpsRange();
            if (null != apiList) {
                boolean canSet = false;
                for (int[] item : apiList) {
                    if (2 == item.length && 15000 == item[0] && 15000 == item[1]) {
                        canSet = true;
                        break;
                    }
                }
                if (canSet)
                    parameters.setPreviewFpsRange(15000, 15000);
            }
        } else {
            // Other devices get whichever supported range lies closest to 60 fps; a null result
            // leaves the range unchanged.
            int[] fpsRange = getClosestFpsRange(camera, 60.0F);
            if (null != fpsRange)
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
    }

    private static void applyFocusMode(Camera.Parameters parameters) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("ce49ac55", new Object[] { parameters });
            return;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // The block-list check takes priority: flagged devices use auto focus even when
        // continuous-picture is supported.
        if (FocusBlackList.isBlack()) {
            parameters.setFocusMode("auto");
        } else if (focusModes.contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        } else {
            parameters.setFocusMode("auto");
        }
    }

    /**
     * Works in two passes. The first keeps sizes whose width/height ratio is within 0.1 of the
     * target ratio and picks the one whose height is nearest the target height. If none qualifies,
     * the second pass picks the nearest height regardless of ratio. Example: for a 1920x1080
     * target (ratio 1.778) among 1280x720, 1440x1080 and 1920x1080, 1440x1080 (ratio 1.333) is
     * excluded and 1920x1080 wins with a difference of 0. Ties keep the earlier entry. An empty
     * list returns null.
     */
    public static Camera.Size getOptimalSize(@NonNull List<Camera.Size> sizes, int width, int height) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (Camera.Size)ipChange$.ipc$dispatch("a8b027a7", new Object[] { sizes, Integer.valueOf(width), Integer.valueOf(height) });
        double targetRatio = (double) width / height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= 0.1D &&
                    Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        if (null == optimalSize) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    private static int[] getClosestFpsRange(Camera camera, float expectedFps) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (int[])ipChange$.ipc$dispatch("ae4dfa11", new Object[] { camera, Float.valueOf(expectedFps) });
        int[] closestRange = null;
        int measuredDp = Integer.MAX_VALUE;
        // Scales to the API's units, so 60 fps becomes 60000.
        int iExpectedFps = (int)(expectedFps * 1000.0F);
        List<int[]> fpsRanges = camera.getParameters().getSupportedPreviewFpsRange();
        Iterator<int[]> iterator = fpsRanges.iterator();
        while (iterator.hasNext()) {
            int[] range = iterator.next();
            int deltaMin = iExpectedFps - range[0];
            int deltaMax = iExpectedFps - range[1];
            // Each range is scored by the summed distance of both ends from the target. For 60000,
            // [15000, 30000] scores 45000 + 30000 = 75000 and [30000, 60000] scores 30000, so the
            // latter wins. The strict comparison keeps the earlier range on a tie.
            int diff = Math.abs(deltaMin) + Math.abs(deltaMax);
            if (diff < measuredDp) {
                closestRange = range;
                measuredDp = diff;
            }
        }
        return closestRange;
    }
}
