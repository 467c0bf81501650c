/*
 * Decodes camera preview frames for QR codes through the ScanSDK engine, then checks each hit with
 * a second decodeCn pass on the same frame before returning it. Frames are gated by stability,
 * focus-timing and blur checks, and onConfigChanged must run before decode3, which uses
 * focusManager with no null check. When the main decode hits, handleRetryDecode keeps
 * DecodeCheckManager as state across frames. If the CN pass misses, the frame is held back and its
 * codes are stored; a later hit then either merges with the stored codes or starts a new wait. As
 * a result, a frame containing a code can return null, and a delivered result may carry codes
 * found on an earlier frame.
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
import com.jaldedor.android.scanner.manager.DecodeCheckManager;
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

public class XnnFirstDecoder extends AbstractDecoder {
    private final DataConverter dataConverter;
    private final StableFrameBlurChecker blurChecker;
    private AbstractStable stableImpl;
    private FocusPerformanceManager focusManager;

    /**
     * Carries the pending codes, start time, pause flag, frame time and CN-found flag between
     * decode3 calls. handleRetryDecode treats isIdle as the point where a new check cycle opens.
     */
    private final DecodeCheckManager decodeCheckManager;

    public XnnFirstDecoder(Context context) {
        super(context);
        this.dataConverter = new DataConverter();
        this.decodeCheckManager = new DecodeCheckManager();
        this.blurChecker = new StableFrameBlurChecker();
    }

    @Override
    public void onConfigChanged() {
        // Built only on the first call, so later threshold or Alipay changes are ignored; each
        // call restarts the existing detector.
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
        if (focusManager == null) {
            focusManager = new FocusPerformanceManager(config.isPerformanceEnabled());
        }
    }

    @Override
    public DecodeResult decode3(byte[] imageData) {
        /************* 是否需要启动焦距探测 逻辑 start *************/
        if ((!config.isBlurCheckEnabled() || blurChecker.getEnabled()) && config.isPerformanceEnabled()) {
            focusManager.recordStall();
            // Unstable frames are dropped only while the focus manager is inactive; during an
            // active timing run they still go on to decoding.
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
            focusManager.resetCounters();
            focusManager.resetEvents();
            // Stream mode also resets the decode-check state, so a cycle left pending does not
            // merge into a later non-stream result.
            decodeCheckManager.reset();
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
            // The frame may be dropped here or replaced by the blur checker's buffered frame.
            imageData = filterBlur(imageData);
            if (imageData == null) return null;

            final long startTime = System.currentTimeMillis();
            // Focus timing records only the frame that opens a new check cycle; follow-up frames
            // of a pending cycle are skipped.
            if (decodeCheckManager.isIdle()) {
                focusManager.onFrame(startTime);
            }

            HashSet<DecodeResult.CodeInfo> codeInfos =
                    decodeQr(
                            imageData,
                            previewSize.width,
                            previewSize.height,
                            decodeMode);

            // backup is the same set object as codeInfos. handleRetryDecode adds to it or clears
            // it in place, so the result built below carries those edits.
            HashSet<DecodeResult.CodeInfo> backup = codeInfos;
            if (backup != null && backup.size() > 0) {
                if (config.getInterceptor() != null) {
                    boolean intercept = intercept(imageData, previewSize.width, previewSize.height, backup);
                    if (intercept) {
                        ScannerLog.log("intercept--");
                        return null;
                    }
                }
                long mainDiffTime = System.currentTimeMillis() - startTime;
                ScannerLog.log("xnn识别成功，耗时= " + mainDiffTime);
                // True holds the hit back for a later frame, so this frame returns null even
                // though a code was found.
                boolean requeue = handleRetryDecode(imageData, backup, startTime);
                if (requeue) {
                    return null;
                }
                long time = System.currentTimeMillis();
                // Cost is taken from the start time held by decodeCheckManager, not from this
                // frame's local startTime. Setting it to 0 afterwards clears it before the next
                // cycle.
                long t_cost = time - decodeCheckManager.getStartTime();
                ScannerLog.log("本次解码总耗时 " + t_cost);
                decodeCheckManager.setStartTime(0);

                FocusInfoResult focusInfoResult = focusManager.buildResult();
                // The decode-check flags and the CN frame time are read after handleRetryDecode
                // has updated the manager. The image passed is the current frame even when some
                // codes came from an earlier one.
                return dataConverter.buildDecodeResult(
                        backup,
                        decodeCheckManager.isEnabled(),
                        "CN",
                        imageData,
                        previewSize.width,
                        previewSize.height,
                        t_cost,
                        config.isCnAllowed(),
                        focusInfoResult,
                        decodeCheckManager.isPaused(),
                        decodeCheckManager.getFrameTime(),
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
            // The toggle alternates between frames: a frame checked by isInputBlur sets it, and
            // the next frame goes through updateBlurState. A true there drops that frame and
            // clears the toggle; a false passes it unchanged and leaves the toggle set.
            if (blurChecker.getEnabled()) { // 上次模糊检测已经为模糊图像
                // 跳帧检测, 判断是否依然是模糊, 如果清晰，设置为false，下次恢复检测
                if (blurChecker.updateBlurState(imageData, previewSize.width, previewSize.height)) {
                    // 还是模糊，则放弃本次，返回null
                    blurChecker.setEnabled(false);
                    return null;
                }
            } else { // 上次模糊检测为清晰的图像
                // A frame judged blurry is swapped for whatever the checker's buffer holds, not
                // dropped.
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
     * Returns true to hold the hit back, so the caller returns null, or false to deliver it, after
     * possibly editing qrCodeInfos in place. mainDecodeTime is the caller's start time for this
     * frame and becomes the cycle start when a cycle opens.
     */
    private boolean handleRetryDecode(byte[] imageData,
                                      HashSet<DecodeResult.CodeInfo> qrCodeInfos,
                                      long mainDecodeTime) {
        // When idle, a cycle opens: the CN decode runs on this same frame and is timed, and its
        // duration is stored as the frame time.
        if (decodeCheckManager.isIdle()) {
            decodeCheckManager.setStartTime(mainDecodeTime);
            decodeCheckManager.setPaused(false);

            long start = System.currentTimeMillis();
            HashSet<DecodeResult.CodeInfo> cnQrCodeInfos =
                    decodeCn(imageData, previewSize.width, previewSize.height);
            long frametime = System.currentTimeMillis() - start;
            decodeCheckManager.setFrameTime(frametime);

            // Records whether the CN decode found anything; decode3 reads this flag again when
            // building the result.
            decodeCheckManager.setEnabled(cnQrCodeInfos != null);
            if (cnQrCodeInfos != null) {
                long time = System.currentTimeMillis();
                long t_cost = time - start;
                ScannerLog.log("CN子解码识别成功耗时 " + t_cost);

                // Only one CN entry is used: whichever one the set's iterator returns first.
                DecodeResult.CodeInfo cn = cnQrCodeInfos.iterator().next();
                // With several main codes and the CN code among them, the set is cut down to just
                // the CN code; for example, main {A, B} with CN B gives {B}. Otherwise the CN code
                // is added: main {A} with CN B gives {A, B}, and main {B} with CN B stays {B}.
                if (qrCodeInfos.size() > 1 && qrCodeInfos.contains(cn)) {
                    qrCodeInfos.clear();
                    qrCodeInfos.add(cn);
                    ScannerLog.log("包含,返回cn");
                } else {
                    qrCodeInfos.add(cn);
                }
                decodeCheckManager.reset();
                return false;
            } else {
                // On a CN miss, the main codes are stored and the frame is held back, so the cycle
                // stays open for the next hit.
                ScannerLog.log("CN子解码识别失败，开启下次解码");
                decodeCheckManager.setCodeInfos(qrCodeInfos);
                return true;
            }
        } else {
            // A cycle is already open, so the codes stored from an earlier frame decide the
            // outcome.
            HashSet<DecodeResult.CodeInfo> ret = decodeCheckManager.getCodeInfos();
            // A null store means the earlier codes are no longer held. This frame's codes become
            // the new pending set, marked paused, with this frame as the new start, and are held
            // back again.
            if (ret == null) {
                ScannerLog.log("两次mainDecode间隔大于1.5s，重扫");
                decodeCheckManager.setCodeInfos(qrCodeInfos);
                decodeCheckManager.setPaused(true);
                decodeCheckManager.setStartTime(mainDecodeTime);
                return true;
            } else {
                // The earlier frame's codes are merged into this frame's set and the cycle closes;
                // decode3 returns the merged set.
                qrCodeInfos.addAll(ret);
                decodeCheckManager.reset();
                return false;
            }
        }
    }

    /**
     * Reads the interceptor from config and returns false when none is set; true makes decode3
     * discard the hit.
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

            // Only the first engine result is kept, tagged "alipay" with its bounding rectangle.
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
        // Only the stability detector is stopped; a later onConfigChanged restarts the same
        // instance.
        if (stableImpl != null) {
            stableImpl.stop();
        }
    }
}
