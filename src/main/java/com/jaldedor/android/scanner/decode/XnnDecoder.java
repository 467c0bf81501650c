/*
 * Decodes camera preview frames for QR codes through the ScanSDK native engine, after passing each
 * frame through stability, focus-timing and blur checks. onConfigChanged must run before decode3,
 * because it builds the stability detector and the focus manager, and decode3 calls focusManager
 * with no null check. For each frame, decode3 either drops it as unstable, hands it raw to a frame
 * callback in Stream mode, or runs filterBlur, decodes it, offers any hits to the configured
 * interceptor and wraps them with DataConverter. The blur checker's enabled flag is shared by the
 * focus gate in decode3 and by filterBlur, and it flips from one frame to the next. release stops
 * the stability detector.
 */
package com.jaldedor.android.scanner.decode;

import android.content.Context;

import com.alipay.iot.mapp.innerscansdk.ScanSDK;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrNativeException;
import com.alipay.streammedia.qr.TBarResult;
import com.jaldedor.android.scanner.bizbridge.DecodeResultInterceptor;
import com.jaldedor.android.scanner.helper.BlurDetectWrap;
import com.jaldedor.android.scanner.helper.DataConverter;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.helper.StableFrameBlurChecker;
import com.jaldedor.android.scanner.manager.FocusPerformanceManager;
import com.jaldedor.android.scanner.performance.FocusInfoResult;
import com.jaldedor.android.scanner.performance.stable.AbstractStable;
import com.jaldedor.android.scanner.performance.stable.AlipayImpl;
import com.jaldedor.android.scanner.performance.stable.LaplaceStdImpl;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.CameraFrameCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class XnnDecoder extends AbstractDecoder {
    private final DataConverter dataConverter;
    /**
     * Holds the toggle that filterBlur and the focus gate both read, the fallback buffer, and the
     * last blur verdict that goes into results.
     */
    private final StableFrameBlurChecker blurChecker;
    /**
     * Null until the first onConfigChanged, and built only once, so later changes to the threshold
     * or the Alipay flag do not replace it.
     */
    private AbstractStable stableImpl;
    private FocusPerformanceManager focusManager;

    public XnnDecoder(Context context) {
        super(context);
        this.dataConverter = new DataConverter();
        this.blurChecker = new StableFrameBlurChecker();
    }

    @Override
    public void onConfigChanged() {
        // The detector is built only on the first call, and each later call just restarts it. With
        // Alipay enabled, the Laplace detector is wrapped in AlipayImpl instead of being used
        // directly.
        if (stableImpl == null) {
            LaplaceStdImpl laplaceStd = new LaplaceStdImpl(null);
            laplaceStd.setThreshold(config.getStableThreshold());
            if (config.isAlipayEnabled()) {
                stableImpl = new AlipayImpl(laplaceStd);
            } else {
                stableImpl = laplaceStd;
            }
        }
        stableImpl.start();
        // Created once, with the performance flag as it stands at that moment.
        if (focusManager == null) {
            focusManager = new FocusPerformanceManager(config.isPerformanceEnabled());
        }
    }

    @Override
    public DecodeResult decode3(byte[] imageData) {
        /************* 是否需要启动焦距探测 逻辑 start *************/
        if ((!config.isBlurCheckEnabled() || blurChecker.getEnabled()) && config.isPerformanceEnabled()) {
            focusManager.recordStall();
            // A frame is dropped only when the detector reports it unstable and the focus manager
            // is not already active, so unstable frames that arrive during an active timing run
            // still go on to decoding.
            if (stableImpl != null
                    && !stableImpl.processFrame(imageData, previewSize.width, previewSize.height)
                    && !focusManager.isActive()) {
                focusManager.startTiming();
                focusManager.recordEvent();
                // 如果未稳定=&& 没有触发过 touch focus AF动作，先触发AF动作，fail(空)掉其他后面的代码。
                return null;
            }
        }
        /************* 是否需要启动焦距探测 逻辑 end *************/

        DecodeMode decodeMode = config.getDecodeMode();
        // 如果是native stream模式，就透传数据给外面处理，直接返回空，结束xnn后面的动作
        if (decodeMode == DecodeMode.Stream) {
            // Stream mode clears the focus counters and events so that no earlier timing carries
            // into a later non-stream result. This branch always returns null, so callers receive
            // these frames only through the callback.
            focusManager.resetCounters();
            focusManager.resetEvents();
            CameraFrameCallback frameCallback = config.getFrameCallback();
            if (frameCallback != null) {
                frameCallback.onFrame(
                        imageData,
                        previewSize.width,
                        previewSize.height
                );
            }
            return null;
        } else {
            // filterBlur may return null to drop the frame or swap in an earlier buffered frame.
            // The rest of the method, including the image in the result, uses whatever it returns.
            imageData = filterBlur(imageData);
            if (imageData == null) return null;

            // Timing starts after blur filtering, so t_cost covers decoding and the interceptor
            // call only.
            final long startTime = System.currentTimeMillis();
            focusManager.onFrame(startTime);

            HashSet<DecodeResult.CodeInfo> codeInfos =
                    decodeQr(
                            imageData,
                            previewSize.width,
                            previewSize.height,
                            decodeMode);

            HashSet<DecodeResult.CodeInfo> backup = codeInfos;
            // A null or empty set falls through to the final null, so only frames with at least
            // one code reach the interceptor or DataConverter.
            if (backup != null && backup.size() > 0) {
                if (config.getInterceptor() != null) {
                    // A true from the interceptor discards this hit, and the next frame is decoded
                    // afresh.
                    boolean intercept = intercept(imageData, previewSize.width, previewSize.height, backup);
                    if (intercept) {
                        ScannerLog.log("intercept--");
                        return null;
                    }
                }
                long time = System.currentTimeMillis();
                long t_cost = time - startTime;
                ScannerLog.log("本次解码总耗时 " + t_cost);

                FocusInfoResult focusInfoResult = focusManager.buildResult();
                // false, "" and 0 fill the positions where XnnFirstDecoder passes its decode-check
                // flag, "CN" tag, pause flag and frame time; this class runs no second decode.
                return dataConverter.buildDecodeResult(
                        backup,
                        false,
                        "",
                        imageData,
                        previewSize.width,
                        previewSize.height,
                        t_cost,
                        config.isCnAllowed(),
                        focusInfoResult,
                        false,
                        0,
                        blurChecker.getLastBlurry()
                );
            }
        }
        return null;
    }

    /**
     * 模糊检测过滤
     */
    private byte[] filterBlur(byte[] imageData) {
        // 开启了模糊检测:
        if (config.isBlurCheckEnabled()) {
            // The toggle alternates between frames. Frame 1, with the toggle clear, is checked by
            // isInputBlur and sets it. Frame 2 goes through updateBlurState: if that returns true,
            // frame 2 is dropped and the toggle is cleared; if it returns false, frame 2 passes
            // unchanged and the toggle stays set.
            if (blurChecker.getEnabled()) { // 上次模糊检测已经为模糊图像
                // 跳帧检测, 判断是否依然是模糊, 如果清晰，设置为false，下次恢复检测
                if (blurChecker.updateBlurState(imageData, previewSize.width, previewSize.height)) {
                    // 还是模糊，则放弃本次，返回null
                    blurChecker.setEnabled(false);
                    return null;
                }
            } else { // 上次模糊检测为清晰的图像
                // A frame judged blurry is not dropped but replaced by whatever the checker's
                // buffer currently holds.
                boolean inputBlur = BlurDetectWrap.isInputBlur(imageData, previewSize.width, previewSize.height);
                if (inputBlur) {
                    // 还是模糊，则使用上次清晰的照片，继续执行
                    imageData = blurChecker.getBuffer();
                }
                blurChecker.setEnabled(true);
            }
        }
        return imageData;
    }

    /**
     * Reads the interceptor from config again and returns false when none is set. A true result
     * makes the caller discard the hit.
     */
    private boolean intercept(byte[] imgBytes, int imageWidth, int imageHeight,
                              HashSet<DecodeResult.CodeInfo> codeInfos) {
        DecodeResultInterceptor interceptor = config.getInterceptor();
        if (interceptor != null) {
            return interceptor.intercept(imgBytes, imageWidth, imageHeight, codeInfos);
        } else {
            return false;
        }
    }

    @Override
    public List<DecodeResult.CodeInfo> decodeAll(byte[] yuv,
                                                 int width,
                                                 int height,
                                                 DecodeMode mode) {
        // Initializes the SDK with a fixed profile on every call, then decodes at high
        // sensitivity.
        ScanSDK.Profile profile = ScanSDK.Profile.Profile_Milavan_1080P;
        try {
            ScanSDK.getInstance().initialize(context.getApplicationContext(), profile);
            QrDecodeResult qrDecodeResult = ScanSDK.getInstance().qrcodeDecodeV2(
                    yuv,
                    width,
                    height,
                    DecodeMode.getWorkMode(mode),
                    QRNativeEngineApi.SensitivityLevel.HIGH);
            // An invalid or empty engine result yields null, not an empty list.
            if (qrDecodeResult == null || !qrDecodeResult.resultIsValid()) return null;

            List<TBarResult> qrResult = qrDecodeResult.getQrResult();
            if (qrResult == null || qrResult.size() <= 0) return null;

            // Only the first engine result is kept, so a frame with several codes reports one,
            // tagged "alipay" with its bounding rectangle.
            TBarResult result = qrResult.get(0);
            ArrayList<DecodeResult.CodeInfo> arrayList = new ArrayList<>();
            arrayList.add(new DecodeResult.CodeInfo(
                    result.content,
                    "alipay",
                    result.rectX,
                    result.rectY,
                    result.rectW,
                    result.rectH));
            return arrayList;
        } catch (QrNativeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initScanSdk() {
        try {
            ScanSDK scanSDK = ScanSDK.getInstance();
            Field field = ScanSDK.class.getDeclaredField("DEFAULT_FILTER_CODE_LENGTH");
            field.setAccessible(true);
            field.set(scanSDK, config.getFilterCodeLength());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Only the stability detector is stopped; the focus manager is kept, and a later
        // onConfigChanged restarts the same detector.
        if (stableImpl != null) {
            stableImpl.stop();
        }
    }
}
