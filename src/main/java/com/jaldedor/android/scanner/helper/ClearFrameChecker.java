/*
 * Holds one decode result and waits over the following camera frames for a sharp one to attach to
 * it. setResult must be called first, because it stores the result, resets the blurred-frame
 * counter and starts the timer. After that, checkFrame returns null for each blurred frame until
 * three have been counted. It then returns the stored result, either carrying the sharp frame's
 * bytes or unchanged.
 */
package com.jaldedor.android.scanner.helper;

import android.hardware.Camera;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.concurrent.atomic.AtomicInteger;

public class ClearFrameChecker {
    public static transient volatile IpChange $ipChange;

    private DecodeResult lastResult;

    private long startTime;

    private AtomicInteger frameCount = new AtomicInteger(0);

    private final int maxBlurFrames = 3;

    public DecodeResult getResult() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (DecodeResult)ipChange$.ipc$dispatch("eece7618", new Object[] { this });
        return this.lastResult;
    }

    public void setResult(DecodeResult lastResult) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("82d83852", new Object[] { this, lastResult });
            return;
        }
        this.startTime = System.currentTimeMillis();
        this.frameCount.set(0);
        this.lastResult = lastResult;
    }

    public DecodeResult checkFrame(byte[] data, Camera.Size previewSize) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange)
            return (DecodeResult)ipChange$.ipc$dispatch("ab2c383b", new Object[] { this, data, previewSize });
        if (BlurDetectWrap.isInputBlur(data, previewSize.width, previewSize.height)) {
            // Counts 0, 1 and 2 return null; a blurred frame arriving at count 3 ends the wait.
            if (this.frameCount.get() < 3) {
                ScannerLog.log("第" + this.frameCount.get() + "帧模糊,frameCount ++ ");
                this.frameCount.incrementAndGet();
                return null;
            }
            ScannerLog.log("所有帧都模糊，选择原始帧");
            // When no sharp frame is found, successCount carries -1 and failCount carries the
            // milliseconds elapsed since setResult.
            this.lastResult.performanceInfo.successCount = -1L;
            this.lastResult.performanceInfo.failCount = System.currentTimeMillis() - this.startTime;
            return this.lastResult;
        }
        ScannerLog.log(
                "-------------第" + this.frameCount.get() + "帧清晰-----------------");
        this.lastResult.performanceInfo.successCount = this.frameCount.get();
        // A sharp first frame (count 0) keeps the stored frame. A later sharp frame overwrites
        // lastResult.frame.data, which must be at least data.length bytes long.
        if (this.frameCount.get() != 0)
            System.arraycopy(data, 0, this.lastResult.frame.data, 0, data.length);
        this.lastResult.performanceInfo.failCount = System.currentTimeMillis() -
                this.startTime;
        return this.lastResult;
    }
}
