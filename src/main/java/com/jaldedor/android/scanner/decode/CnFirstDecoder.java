/*
 * Decodes camera preview frames in two stages: a main decode, then a sub-decode of the same frame
 * whose codes are merged in before one DecodeResult is built. decode3 gates each frame on focus
 * stability and blur, then runs the main decode, the interceptor and runSubDecode. A
 * DecodeCheckManager carries state across frames, so a main hit whose sub-decode fails is held and
 * merged with the next main hit. onConfigChanged must run first, as it creates the objects decode3
 * uses.
 */
package com.jaldedor.android.scanner.decode;

import android.content.Context;

import com.alipay.iot.mapp.innerscansdk.ScanSDK;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrNativeException;
import com.alipay.streammedia.qr.TBarResult;
import com.jaldedor.android.scanner.helper.BlurDetectWrap;
import com.jaldedor.android.scanner.helper.DataConverter;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.helper.StableFrameBlurChecker;
import com.jaldedor.android.scanner.manager.DecodeCheckManager;
import com.jaldedor.android.scanner.manager.FocusPerformanceManager;
import com.jaldedor.android.scanner.performance.FocusInfoResult;
import com.jaldedor.android.scanner.performance.stable.AbstractStable;
import com.jaldedor.android.scanner.performance.stable.AlipayImpl;
import com.jaldedor.android.scanner.performance.stable.LaplaceStdImpl;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.CameraFrameCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 主解码成功后，对同一帧进行xnn子解码，并合并两次解码结果。
 */
public class CnFirstDecoder extends AbstractDecoder {

    private final DataConverter dataConverter = new DataConverter();
    private AbstractStable stableImpl;
    private DecodeCheckManager decodeCheck = new DecodeCheckManager();
    private FocusPerformanceManager focusManager;
    private final StableFrameBlurChecker blurChecker = new StableFrameBlurChecker();

    public CnFirstDecoder(Context context) {
        super(context);
    }

    /**
     * Builds the stability checker only once, with zoom as its threshold, so later config changes
     * don't rebuild it; start() still runs on every call.
     */
    @Override
    public void onConfigChanged() {
        if (stableImpl == null) {
            LaplaceStdImpl laplaceStd = new LaplaceStdImpl(null);
            laplaceStd.setThreshold(config.getZoom());
            if (config.getLowLatency()) {
                // 低延迟实现
                stableImpl = new AlipayImpl(laplaceStd);
            } else {
                // 默认实现
                stableImpl = laplaceStd;
            }
        }
        stableImpl.start();
        // Created once, so a later change to the retry flag does not reach this manager.
        if (focusManager == null) {
            focusManager = new FocusPerformanceManager(config.getRetryEnabled());
        }
    }

    /**
     * Returns null for any frame with no final result: dropped by a gate, Stream mode, no main
     * hit, intercepted, or held back by runSubDecode.
     */
    @Override
    public DecodeResult decode3(byte[] data) {

        // The focus check runs only with retry on, and then only when blur detection is off or the
        // blur checker is enabled.
        if ((!config.getBlurDetect()) || blurChecker.getEnabled()) {
            boolean focused;
            if (config.getRetryEnabled()) {
                //重试对焦
                focusManager.recordStall();
                focused = stableImpl == null || stableImpl.processFrame(data, previewSize.width, previewSize.height);
                if (!focused) {
                    // An unfocused frame is dropped only while the focus manager is inactive; once
                    // timing has started, it goes on to decoding.
                    if (!focusManager.isActive()) {
                        focusManager.startTiming();
                        focusManager.recordEvent();
                        return null;
                    }
                }
            }
        }

        // Stream mode decodes nothing: it clears focus and sub-decode state and hands the raw
        // frame to the callback, if one is set.
        if (config.getMode() == DecodeMode.Stream) {
            focusManager.resetCounters();
            focusManager.resetEvents();
            decodeCheck.reset();
            CameraFrameCallback callback = config.getFrameCallback();
            if (callback != null) {
                callback.onFrame(data, previewSize.width, previewSize.height);
            }
            return null;
        } else {
            // The frame may be dropped here or swapped for the blur checker's buffer.
            data = filterBlur(data);
            if (data == null) {
                return null;
            }
        }

        long startTime = System.currentTimeMillis();

        if (decodeCheck.isIdle()) {
            focusManager.onFrame(startTime);
        }
        //主解码
        HashSet<DecodeResult.CodeInfo> mainCodeInfos = decodeCn(data, previewSize.width, previewSize.height);
        if (mainCodeInfos != null) {
            //增加拦截
            if (config.getInterceptor() != null && interceptFrame(data, previewSize.width, previewSize.height, mainCodeInfos)) {
                ScannerLog.log("intercept--");
                return null;
            }

            ScannerLog.log("主解码识别成功，耗时= " + (System.currentTimeMillis() - startTime));
            // True means the main hit is held for a later frame.
            if (runSubDecode(data, mainCodeInfos, startTime)) {
                return null;
            }

            // Measured from the start time runSubDecode stored for this cycle.
            long totalTime = System.currentTimeMillis() - decodeCheck.getStartTime();
            ScannerLog.log("本次解码总耗时 " + totalTime);

            decodeCheck.setStartTime(0);

            FocusInfoResult focusInfoResult = focusManager.buildResult();
            return dataConverter.buildDecodeResult(mainCodeInfos, decodeCheck.isEnabled(), "xnn", data, previewSize.width, previewSize.height, totalTime, config.getFastFocus(), focusInfoResult, decodeCheck.isPaused(), decodeCheck.getFrameTime(), blurChecker.getLastBlurry());
        } else {
            return null;
        }
    }

    /**
     * Returns the frame to decode, or null to drop it. While the checker is enabled, a blurry
     * frame is dropped and the checker disabled; while it is disabled, a standalone test runs, a
     * blurry frame is replaced by the checker's buffer, and the checker is enabled again.
     */
    private byte[] filterBlur(byte[] data) {
        if (config.getBlurDetect()) {
            if (blurChecker.getEnabled()) {
                boolean isBlur = blurChecker.updateBlurState(data, previewSize.width, previewSize.height);

                if (isBlur) {
                    blurChecker.setEnabled(false);
                    return null;
                } else {
                    return data;
                }
            } else {
                boolean isBlur = BlurDetectWrap.isInputBlur(data, previewSize.width, previewSize.height);
                if (isBlur) {
                    data = blurChecker.getBuffer();
                }
                blurChecker.setEnabled(true);
            }
        }

        return data;
    }

    /**
     * Returns true when nothing should be returned yet, and false when codeInfos is final. With no
     * cycle pending, a sub-decode hit is merged unless it contains the main set's first element:
     * main {A} with sub {B} gives {A, B}, but sub {A, B} leaves {A}. A miss caches the main codes.
     * With a cycle pending, the cached codes are merged in; if none are cached, this frame's codes
     * are cached and the cycle is paused.
     */
    private boolean runSubDecode(byte[] data, HashSet<DecodeResult.CodeInfo> codeInfos, long now) {

        if (decodeCheck.isIdle()) {
            decodeCheck.setStartTime(now);
            decodeCheck.setPaused(false);
            long startTime = System.currentTimeMillis();
            HashSet<DecodeResult.CodeInfo> subCodeInfos = decodeQr(data, previewSize.width, previewSize.height, config.getMode());
            decodeCheck.setFrameTime(System.currentTimeMillis() - startTime);
            decodeCheck.setEnabled(subCodeInfos != null && subCodeInfos.size() != 0);

            if (subCodeInfos != null && subCodeInfos.size() != 0) {
                ScannerLog.log("xnn子解码识别成功耗时 " + (System.currentTimeMillis() - startTime));
                // Only one main element is checked, chosen by HashSet iteration order.
                if (!subCodeInfos.contains(codeInfos.iterator().next())) {
                    codeInfos.addAll(subCodeInfos);
                } else {
                    ScannerLog.log("xnn包含cn，返回cn");
                }
                decodeCheck.reset();
            } else {
                ScannerLog.log("xnn子解码识别失败，开启下次解码");
                decodeCheck.setCodeInfos(codeInfos);

                return true;
            }
        } else {
            HashSet<DecodeResult.CodeInfo> cachedInfos = decodeCheck.getCodeInfos();

            if (cachedInfos == null) {
                ScannerLog.log("两次mainDecode间隔大于1.5s，重扫");
                decodeCheck.setCodeInfos(codeInfos);
                decodeCheck.setPaused(true);
                decodeCheck.setStartTime(now);

                return true;
            } else {
                codeInfos.addAll(cachedInfos);
                decodeCheck.reset();
            }
        }
        return false;
    }

    private boolean interceptFrame(byte[] data, int width, int height, HashSet<DecodeResult.CodeInfo> codeInfos) {
        if (config.getInterceptor() != null) {
            return config.getInterceptor().intercept(data, width, height, codeInfos);
        }
        return false;
    }

    /**
     * Returns a list holding only the first ScanSDK result, under a fixed source label, or null
     * when nothing valid is found or the SDK throws. The SDK is initialized with a fixed profile
     * on every call.
     */
    @Override
    public List<DecodeResult.CodeInfo> decodeAll(byte[] data, int width, int height, DecodeMode mode) {
        ScanSDK.Profile profile = ScanSDK.Profile.Profile_Milavan_1080P;
        try {
            ScanSDK.getInstance().initialize(context.getApplicationContext(), profile);

            //解码
            QrDecodeResult qrResult = ScanSDK.getInstance().qrcodeDecodeV2(data, width, height, DecodeMode.getWorkMode(mode), QRNativeEngineApi.SensitivityLevel.HIGH);

            //返回值是否有效
            if (qrResult != null && qrResult.resultIsValid()) {
                List<TBarResult> qrResultList = qrResult.getQrResult();
                if (qrResultList != null && qrResultList.size() > 0) {
                    TBarResult result = qrResultList.get(0);
                    List<DecodeResult.CodeInfo> codeInfoList = new ArrayList<>();
                    codeInfoList.add(new DecodeResult.CodeInfo(result.content, "alipay", result.rectX, result.rectY, result.rectW, result.rectH));
                    return codeInfoList;
                }
            }

        } catch (QrNativeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops the stability checker if one was created.
     */
    @Override
    public void release() {
        if (stableImpl != null) {
            stableImpl.stop();
        }
    }
}
