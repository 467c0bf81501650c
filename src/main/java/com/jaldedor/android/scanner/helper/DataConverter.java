/*
 * Turns native scan results into DecodeResult objects. convertTBarResult maps each non-null
 * TBarResult to a CodeInfo tagged "xnn" with its content and bounding box. It gathers them in a
 * HashSet, so entries that CodeInfo treats as equal collapse into one. buildDecodeResult wraps
 * such a set with the sub-decode outcome, timing figures copied from a FocusInfoResult and the
 * caller's own timestamps. When asked, it also attaches a copy of the frame drawn from this
 * instance's FrameBuffer.
 */
package com.jaldedor.android.scanner.helper;

import com.alipay.streammedia.qr.TBarResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.performance.FocusInfoResult;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.HashSet;
import java.util.List;

public class DataConverter {

    /**
     * Saved frames share this pool's three arrays, so a fourth saved frame overwrites the data of
     * the first result's frame.
     */
    private final FrameBuffer frameBuffer = new FrameBuffer();

    public static transient volatile IpChange $ipChange;

    public static HashSet<DecodeResult.CodeInfo> convertTBarResult(List<TBarResult> rptResults) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (HashSet<DecodeResult.CodeInfo>)ipChange$.ipc$dispatch("bb6edf64", new Object[] { rptResults });
        HashSet<DecodeResult.CodeInfo> codeInfos = new HashSet<DecodeResult.CodeInfo>();
        for (int resultIndex = 0; resultIndex < rptResults.size(); resultIndex++) {
            TBarResult result = rptResults.get(resultIndex);
            // Null entries in the list are skipped rather than stored.
            if (null != result)
                codeInfos.add(new DecodeResult.CodeInfo(result.content, "xnn", result.rectX, result.rectY, result.rectW, result.rectH));
        }
        return codeInfos;
    }

    public DecodeResult buildDecodeResult(HashSet<DecodeResult.CodeInfo> codeInfos, boolean subDecodeSuccess, String subDecodeType, byte[] frame, int width, int height, long decodeStartTime, boolean saveFrame, FocusInfoResult focusInfoResult, boolean isFromCache, long totalTime, boolean blurry) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (DecodeResult)ipChange$.ipc$dispatch("abc75fef", new Object[] { this, codeInfos, Boolean.valueOf(subDecodeSuccess), subDecodeType, frame, Integer.valueOf(width), Integer.valueOf(height), Long.valueOf(decodeStartTime), Boolean.valueOf(saveFrame), focusInfoResult, Boolean.valueOf(isFromCache), Long.valueOf(totalTime), Boolean.valueOf(blurry) });
        DecodeResult result = new DecodeResult();
        result.codeInfos = codeInfos;
        result.subDecodeSuccess = subDecodeSuccess;
        result.subDecodeType = subDecodeType;
        DecodeResult.PerformanceInfo info = new DecodeResult.PerformanceInfo();
        // Without a FocusInfoResult, the timing fields keep whatever PerformanceInfo's constructor
        // leaves in them.
        if (null != focusInfoResult) {
            info.preprocessTime = focusInfoResult.getInfo().getPreprocessTime();
            info.blurCheckTime = focusInfoResult.getInfo().getBlurCheckTime();
            info.decodeEndTime = focusInfoResult.getInfo().getDecodeEndTime();
            info.detectTime = focusInfoResult.getInfo().getDetectTime();
            info.decodeTime = focusInfoResult.getInfo().getDecodeTime();
            info.frameCount = focusInfoResult.getInfo().getFrameCount();
            // callbackTime receives the outer FocusInfoResult's frame count, and queueTime
            // receives its stall count, separate from the nested info's frame count above.
            info.callbackTime = focusInfoResult.getFrameCount();
            info.queueTime = focusInfoResult.getStallCount();
        }
        info.decodeStartTime = decodeStartTime;
        info.fromCache = isFromCache;
        info.totalTime = totalTime;
        info.blurred = blurry;
        result.performanceInfo = info;
        DecodeResult.Frame result_frame = new DecodeResult.Frame();
        // When saveFrame is false, the Frame is attached with its data, width and height left
        // unset.
        if (saveFrame) {
            result_frame.data = this.frameBuffer.acquireBuffer(frame);
            result_frame.width = width;
            result_frame.height = height;
        }
        result.frame = result_frame;
        return result;
    }
}
