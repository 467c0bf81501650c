/*
 * Decodes a barcode from a camera frame with ZBar, first as it is and, if that finds nothing,
 * again after estimating the code's tilt. scan drives the flow and falls back to scanRotated. It
 * reports the outcome to OperateSlsUtils along with whether the rotated path was taken. The tilt
 * is measured on a half-size copy made by YuvTurboJpegUtil.scaleYuv, but both decodes run on the
 * full-size frame, so the input must be in the NV21 layout that scaleYuv converts from.
 */
package com.jaldedor.android.operate.scan;

import android.text.TextUtils;
import android.util.Log;

import com.cvlib.Cv;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegUtil;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.ArrayList;
import java.util.List;

public class ZBarScanner {
    private BarcodeDegreeHelper degreeHelper;
    private static final String TAG = "ZBarScanner";

    public ZBarScanner() {
        degreeHelper = new BarcodeDegreeHelper();
    }

    public List<DecodeResult.CodeInfo> scan(byte[] yuv, int width, int height) {
        long startTime = System.currentTimeMillis();
        String result = Cv.getZBarResultFromYuv(yuv, width, height);
        DecodeResult.CodeInfo codeInfo;
        boolean isRotated = false;
        if (TextUtils.isEmpty(result)) {
            Log.e(TAG, "ZBar直接识别失败，耗时 " + (System.currentTimeMillis() - startTime));
            result = scanRotated(yuv, width, height);
            isRotated = true;
            // When both attempts fail, the failure is counted and null is returned, not an empty
            // list.
            if (TextUtils.isEmpty(result)) {
                OperateSlsUtils.countZBarPerformance(false, isRotated, "");
                return null;
            }
            codeInfo = new DecodeResult.CodeInfo(result, "zbar", 0, 0, 0, 0);
        } else {
            Log.e(TAG, " ZBar直接识别成功 " + result);
            codeInfo = new DecodeResult.CodeInfo(result, "zbar", 0, 0, 0, 0);
            isRotated = false;
        }
        // Success returns a one-element list. Its position fields are all zero because the ZBar
        // call yields only a string.
        List<DecodeResult.CodeInfo> results = new ArrayList<>();
        results.add(codeInfo);
        OperateSlsUtils.countZBarPerformance(true, isRotated, codeInfo.code);
        Log.e(TAG, "ZBar处理结束-------------");
        return results;
    }

    public String scanRotated(byte[] yuv, int width, int height) {
        //先缩放再检测角度
        YuvInfo scaledData = YuvTurboJpegUtil.scaleYuv(yuv, width, height, 0.5f);
        Log.e(TAG, " zBar识别失败，尝试旋转");
        long startRotateTime = System.currentTimeMillis();
        // A 1280x720 frame is measured at 640x360. When no angle is found the degree is 0, and the
        // rotated decode still runs with that value.
        int degree = degreeHelper.detectDegree(scaledData.data, scaledData.width, scaledData.height);
        Log.e(TAG, " 拿到角度" + degree + " 耗时 " + (System.currentTimeMillis() - startRotateTime));
        long startTime = System.currentTimeMillis();
        String res = Cv.getZBarRotateResultsFromYUV(yuv, width, height, degree);
        if (!TextUtils.isEmpty(res)) {
            Log.e(TAG, " 旋转后识别成功" + res + " 耗时 " + (System.currentTimeMillis() - startTime));
        } else {
            Log.e(TAG, " 旋转后识别失败" + " 耗时 " + (System.currentTimeMillis() - startTime));
        }
        return res;
    }

    public void release() {

    }
}
