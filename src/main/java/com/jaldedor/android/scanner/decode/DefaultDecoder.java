/*
 * Decodes camera frames and image files with the ScanSDK native engine, using the inherited
 * frameSize and config. init must run after frameSize is set: it starts the SDK at half the frame
 * size, applies multi-code, and builds the focus statistics manager and the stable-frame checker.
 * decode runs per frame: an optional stability check, then either handing the frame to the stream
 * callback or decoding it. After decoding, it converts the codes, offers them to the interceptor,
 * and packages them with timing, stable and focus data. release frees the stable checker.
 */
package com.jaldedor.android.scanner.decode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alipay.iot.mapp.innerscansdk.ScanSDK;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrNativeException;
import com.alipay.streammedia.qr.TBarResult;
import com.jaldedor.android.scanner.bizbridge.DecodeResultInterceptor;
import com.jaldedor.android.scanner.helper.DataConverter;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.performance.FocusInfoResult;
import com.jaldedor.android.scanner.performance.FocusPerformanceManager;
import com.jaldedor.android.scanner.performance.stable.AbstractStable;
import com.jaldedor.android.scanner.performance.stable.AlipayImpl;
import com.jaldedor.android.scanner.performance.stable.LaplaceStdImpl;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.CameraFrameCallback;

import java.io.IOException;
import java.util.List;

public class DefaultDecoder extends AbstractDecoder {

    private DataConverter dataConverter = new DataConverter();

    // 跳帧处理-性能调优
    private AbstractStable stable;

    // 性能统计
    private FocusPerformanceManager focusManager;

    // 上下文
    private Context context;

    public DefaultDecoder(Context context){
        this.context = context;
    }

    @Override
    public void init() {
        // With no frame size, focusManager and stable stay null, so decode never reaches SDK
        // decoding.
        if (frameSize==null){
            return;
        }

        ScannerLog.log("Decoder--->init start");

        long start = System.currentTimeMillis();

        // 初始化尺寸取帧尺寸的一半
        int width = frameSize.width/2;
        // Example: a 1280x720 frame gives 640x360.
        int height = frameSize.height/2;

        // 设置支持的像素
        ScanSDK.Profile profile = ScanSDK.Profile.Profile_Milavan_720P;

        try {
            // 默认参数
            ScanSDK.CommonSetting commonSetting = new ScanSDK.CommonSetting(width, height, false,
                    0, -1, -1, false, null, false, false);

            ScanSDK.getInstance().initializeWithCommonSetting(context.getApplicationContext(), profile, commonSetting);

            // 多码识别
            boolean multiCode = config.isMultiCode();
            ScanSDK.getInstance().setMultiCodeOn(multiCode);

            ScannerLog.log("Decoder--->Scan Init Complete " + (System.currentTimeMillis()-start) +" ms");

            // 首扫时间 与 首扫跳帧数
            focusManager = new FocusPerformanceManager(config.isStableEnabled());

            // Runs only if the SDK calls above did not throw. On QrNativeException or IOException,
            // focusManager and stable stay null and later decode calls return null before
            // decoding.
            initStable();

        } catch (QrNativeException e1) {
            ScannerLog.log("DefaultDecoder--->init QrNativeException " + e1.toString());
        } catch (IOException e2) {
            ScannerLog.log("DefaultDecoder--->init IOException " + e2.toString());
        }
    }

    // 初始化静帧设置
    private void initStable(){
        // Repeated init calls keep the first checker and its configuration.
        if (stable==null){
            LaplaceStdImpl laplaceStd = new LaplaceStdImpl(null);
            laplaceStd.configure(config.getStableParam());
            // AlipayImpl wraps the configured Laplace checker instead of replacing it.
            if (config.isAlipayStable()) {
                // Alipay 模式
                stable = new AlipayImpl(laplaceStd);
            } else {
                stable = laplaceStd;
            }
            stable.init();
        }
    }

    @Override
    public DecodeResult decode(byte[] data) {

        // 静帧判断
        if (config.isStableEnabled()){
            if (focusManager == null || stable == null) {
                return null;
            }
            // Counted for every frame that gets here, before the stability check, including frames
            // that are then rejected.
            focusManager.countLoss();

            // Checked at full frame size, not the halved size given to the SDK.
            if (!stable.checkStable(data, frameSize.width, frameSize.height)) {
                ScannerLog.log("静帧失败");
                return null;
            }
        }

        // Stream
        if (config.getDecodeMode() == DecodeMode.Stream){
            // 视频流回调
            CameraFrameCallback callback = config.getFrameCallback();
            // In stream mode the frame is only forwarded and null is returned, so SDK decoding and
            // recordFrame never run.
            if (callback!=null){
                callback.onFrame(data, frameSize.width, frameSize.height);
            }
            ScannerLog.log("Stream 模式");
            return null;
        }

        // 去解码
        long startTime = System.currentTimeMillis();

        // Also catches a failed init when stability checking is disabled.
        if (focusManager == null || stable == null) {
            return null;
        }
        focusManager.recordFrame(startTime);

        ScannerLog.log("去解码----");
        // 原始扫码结果
        QrDecodeResult qrDecodeResult =
                ScanSDK.getInstance().qrcodeDecodeV2(data, frameSize.width, frameSize.height, toWorkMode(config.getDecodeMode()), QRNativeEngineApi.SensitivityLevel.HIGH);

        if (qrDecodeResult != null && qrDecodeResult.resultIsValid()) {
            List<TBarResult> resultArray = qrDecodeResult.getQrResult();
            if (resultArray != null && resultArray.size() > 0) {

                List<DecodeResult.CodeInfo>  codeInfoList = dataConverter.convert(resultArray);

                // 交给拦截器处理
                if (config.getInterceptor()!=null && intercept(data, frameSize.width, frameSize.height, codeInfoList)){
                    ScannerLog.log("intercept--");
                    return null;
                }

                // 转化
                long endTime = System.currentTimeMillis();
                // Covers recordFrame, SDK decoding, conversion and interception. Example: a start
                // of 1000 and an end of 1035 give 35 ms.
                long costTime = endTime - startTime;

                // 首扫时间与首扫跳帧数
                FocusInfoResult focusInfoResult = focusManager.collectResult();

                return dataConverter.toDecodeResult(codeInfoList, data, frameSize.width, frameSize.height, costTime, config.getResultExtra(), stable.getStableInfo(), focusInfoResult);
            }
        }
        return null;
    }

    /**
     * Any mode other than QR or Bar maps to ALL_ONED_FIRST. Stream never arrives here from decode
     * because it returns earlier.
     */
    private QRNativeEngineApi.WorkMode toWorkMode(@NonNull DecodeMode decodeMode) {
        switch (decodeMode) {
            case QR:
                return QRNativeEngineApi.WorkMode.QR;
            case Bar:
                return QRNativeEngineApi.WorkMode.ONED;
            default:
                return QRNativeEngineApi.WorkMode.ALL_ONED_FIRST;
        }
    }

    private boolean intercept(byte[] data, int width, int height, List<DecodeResult.CodeInfo> codeInfos){
        DecodeResultInterceptor callback = config.getInterceptor();
        // Returns false when no interceptor is configured, so the frame is kept.
        if (callback!=null){
            return callback.intercept(data, width, height, codeInfos);
        }
        return false;
    }

    @Override
    public List<DecodeResult.CodeInfo> decodePicture(String filePath) {

        // 去解码
        QrDecodeResult qrDecodeResult = ScanSDK.getInstance().picDecode(filePath, QRNativeEngineApi.WorkMode.ONED);
        // Picture decoding always uses ONED, whatever decode mode is configured.
        if (qrDecodeResult != null && qrDecodeResult.resultIsValid()) {
            List<TBarResult> resultArray = qrDecodeResult.getQrResult();
            if (resultArray != null && resultArray.size() > 0) {
                List<DecodeResult.CodeInfo>  codeInfoList = dataConverter.convert(resultArray);
                return codeInfoList;
            }
        }

        // Returns null rather than an empty list when nothing valid is found, so callers must
        // handle null.
        return null;
    }

    @Override
    public void release() {
        // Only the stable checker is released; the ScanSDK instance is left as it is.
        if (stable!=null){
            stable.release();
        }
    }
}
