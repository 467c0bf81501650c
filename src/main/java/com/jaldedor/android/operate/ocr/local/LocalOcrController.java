/*
 * Runs on-device OCR that extracts phone numbers from scanned parcel frames or bitmaps and
 * estimates barcode angles. Recognition either converts an image to BGR bytes for
 * MnnImageOcrEngine or passes raw bytes to an OcControllerProxy, then reduces the result to
 * candidate phone lists through LocalOcrResultUtil. Background work runs on the app's worker
 * executor and is tracked in one CompositeDisposable that release() clears. A canProcess flag
 * admits one streaming recognition at a time, and results go out through ILocalOcrCallBack.
 */
package com.jaldedor.android.operate.ocr.local;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alipay.iot.LsdDetect;
import com.alipay.iot.LsdDetectResult;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.common.orange.OperatorRuleOrangeConfig;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.ExpressInterceptProcessor;
import com.jaldedor.android.operate.ocr.util.OcrBgrConverterManager;
import com.jaldedor.android.operate.ocr.util.OcrImageUtil;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OcrRoiCalculater;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegUtil;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.station.ocr.engine.MnnImageOcrEngine;
import com.jaldedor.station.ocr.engine.OcControllerProxy;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.OcrTypeEnum;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds lazily created helpers (converter, line detector, intercept processor) that are reused
 * across calls, so an instance is meant to be kept and finally released.
 */
public class LocalOcrController {

    private static final String LOG_TAG = "LocalOcrDecoderHelper";

    /**
     * Computed once in the constructor, so a config change is not seen until a new controller is
     * built; when true, both MNN recognition entry points return without work.
     */
    private boolean mnnBlackDevice;

    /**
     * Receives streaming OCR results and selected phones.
     */
    private ILocalOcrCallBack callBack;

    /**
     * Created on first conversion and kept for later frames; its buffer is cleared in release().
     */
    private OcrBgrConverterManager converterManager;

    /**
     * Created once with a fixed detect range, but initialised and released around every
     * detectBarcodeDegree call.
     */
    private  LsdDetect lsdDetect;

    /**
     * Cached region of interest, recomputed only while unset or reported as a zero array.
     */
    private float[] ocrRoi;

    /**
     * Null until initEngineAsync runs, and ocrPhones returns null while it is null.
     */
    private OcControllerProxy controllerProxy;

    private ExpressInterceptProcessor expressInterceptProcessor;

    /**
     * Gate for recognizeYuv: false while a frame is in flight or a result awaits handling.
     */
    private AtomicBoolean canProcess = new AtomicBoolean(true);

    public void setCallBack(ILocalOcrCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * 初始化ocr引擎
     */
    public void initEngineAsync() {
        // Built on the calling thread before scheduling, so the proxy is non-null right away even
        // though init runs later on the worker.
        controllerProxy = new OcControllerProxy();
        // The disposable is kept so release() can cancel an init that has not started yet.
        Disposable disposable = Schedulers.from(AppExecutors.get().workerExecutor()).scheduleDirect(()->{
                    initEngine();
                });
        disposables.add(disposable);
    }

    public LocalOcrController() {
        checkBlackDevice();
    }

    /**
     * 初始化引擎
     */
    private void initEngine() {
        // Loads the engine with the application context and reports through an error code instead
        // of throwing.
        OcrErrorCode ocrErrorCode = controllerProxy.init(ContextUtil.getContext());

        int retCode = ocrErrorCode.getCode();
        String msg = ocrErrorCode.getMessage();
        String type = OcrTypeEnum.OCR_TYPE_XNN.getDesc();
        // Only code 0 counts as success; -10 has its own branch but logs the same failure text as
        // any other code.
        if (retCode == 0) {
            XNLog.e(LOG_TAG, type + "初始化成功");
        } else if (retCode == -10) {
            XNLog.e(LOG_TAG, type + "OCR初始化失败：" + retCode + " msg = " + msg);
        } else {
            XNLog.e(LOG_TAG, type + "OCR初始化失败：" + retCode + " msg = " + msg);
        }
    }

    /**
     * 计算当前ocr识别图像坐标
     */
    public void updateRoi(View frame, Camera.Size imageSize) {
        // Reuses the cached ROI so frame geometry is measured once per controller.
        if(ocrRoi == null || OcrRoiCalculater.isFloatZeroArray(ocrRoi)){
            ocrRoi = OcrRoiCalculater.calcOcrRoi(ContextUtil.getContext(), frame, imageSize);
        }
        // The ROI is pushed to the proxy on each call, even when the cached value was reused.
        if(controllerProxy != null){
            controllerProxy.setRoi(ocrRoi);
        }
    }


    public void setCanProcess(boolean canProcess){
        // Recreates the flag if it was ever nulled, so callers can always reopen the gate.
        if(this.canProcess == null){
            this.canProcess = new AtomicBoolean(true);
        }
        this.canProcess.set(canProcess);
    }

    private byte[] convertYuvToBgr(byte[] yuv,int width,int height){
        // The converter is created before the null check, so it exists even after a null frame.
        if(converterManager == null){
            converterManager = new OcrBgrConverterManager();
        }
        if(yuv == null){
            return null;
        }
        long startTime = System.currentTimeMillis();
        XNLog.i(LOG_TAG, "开始yuv->bgr");
        // Output is BGR bytes sized for the given width and height, passed straight to the MNN
        // engine.
        byte[] bgr = converterManager.expandGrayToBgr(yuv, width, height);
        XNLog.i(LOG_TAG, "结束yuv->bgr：" + (System.currentTimeMillis() - startTime));
        return bgr;

    }

    private byte[] convertJpegToBgr(Bitmap bitmap){
        if(converterManager == null){
            converterManager = new OcrBgrConverterManager();
        }
        if(bitmap == null){
            return null;
        }
        long startTime = System.currentTimeMillis();
        XNLog.i(LOG_TAG, "开始jpeg->bgr");
        byte[] bgr = converterManager.bitmapToBgr(bitmap);
        XNLog.i(LOG_TAG, "结束jpeg->bgr：" + (System.currentTimeMillis() - startTime));
        return bgr;
    }


    /**
     * Blocked when Build.DEVICE is "95XN" or the configured string contains the device name; with
     * a config of "A,B" and device "B" the contains check matches and MNN is disabled.
     */
    private void checkBlackDevice(){
        String deviceName = Build.DEVICE;
        String blackDevice = OrangeConfigHelper.getMNNBlackDeviceConfig();
        mnnBlackDevice = "95XN".equals(deviceName) || (!TextUtils.isEmpty(blackDevice) && blackDevice.contains(deviceName));
    }


    /**
     * Shared by every scheduled task; clear() in release() disposes them and still allows new ones
     * to be added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 通过mnn进行手机号识别异步
     * @param orderNo
     * @param barFrame
     * @param barBitmap
     */
    public void recognizeAsync(String orderNo, DecodeResult.Frame barFrame, Bitmap barBitmap) {
        // Returns silently with only a log when the remote switch is off or the device is blocked.
        if (!OrangeConfigHelper.isMnnLocalOcrSwitch() || mnnBlackDevice) {
            XNLog.e(LOG_TAG, "MNN被拦截了");
            return;
        }
        Disposable disposable = Schedulers.from(AppExecutors.get().workerExecutor()).scheduleDirect(()->{
                    recognizeAndSave(orderNo, barFrame, barBitmap);
                });
        disposables.add(disposable);
    }

    /**
     * mnn识别手机号并保存结果
     * @param barCode
     * @param barFrame
     * @param barBitmap
     */
    private void recognizeAndSave(String barCode, DecodeResult.Frame barFrame, Bitmap barBitmap) {
        // Runs on the worker thread; nothing is returned, results are only logged, stored and
        // reported.
        XNLog.i(LOG_TAG, "MNN识别手机号:" + barCode);

        LocalOcrResultModel localOcrResultModel = recognizeFrame(barFrame, barBitmap);

        // The list from the false flag is the main result stored in the map; both lists go into
        // the report.
        List<String> resultPhoneList = LocalOcrResultUtil.getLocalOcrPhone(localOcrResultModel, false);
        List<String> copyResultPhoneList = LocalOcrResultUtil.getLocalOcrPhone(localOcrResultModel, true);

        // Duration falls back to 0 when the engine returned no model.
        long countTime = localOcrResultModel !=null
                ? localOcrResultModel.getHostTime() : 0;
        String log = "OCR结果: " + resultPhoneList.toString() + "\nOCR耗时:" + countTime;

        XNLog.i(LOG_TAG, log);

        // Stored under the barcode so later steps can look up this order's OCR phones; release()
        // empties the map.
        LocalOcrResultUtil.saveMNNLocalOcrToMap(barCode, resultPhoneList);
        LocalOcrResultUtil.sendMNNLocalOcrResultSls(barCode, resultPhoneList,  copyResultPhoneList,localOcrResultModel);
    }

    /**
     * mnn同步识别，返回结果
     * @param barCode
     * @param barFrame
     * @param barBitmap
     */
    public LocalOcrResultModel recognizeSync(String barCode, DecodeResult.Frame barFrame, Bitmap barBitmap) {

        // Same gate as recognizeAsync, but here a blocked device yields null, which isOcrFailed
        // treats as failure.
        if (!OrangeConfigHelper.isMnnLocalOcrSwitch() || mnnBlackDevice) {
            XNLog.e(LocalOcrController.LOG_TAG, "MNN被拦截了");
            return null;
        }

        XNLog.i(LOG_TAG, "MNN同步识别手机号:" + barCode);

        // Runs on the caller's thread, so calling it from the UI thread blocks it for the whole
        // conversion and OCR.
        return recognizeFrame(barFrame, barBitmap);
    }

    /**
     * 使用mnn进行OCR
     * @param barFrame
     * @param barBitmap
     * @return
     */
    private LocalOcrResultModel recognizeFrame(DecodeResult.Frame barFrame, Bitmap barBitmap) {
        byte[] bgrData;
        int width;
        int height;
        // A bitmap wins over a frame when both are given; a frame is used only without a bitmap.
        if (barBitmap != null) {
            bgrData = convertJpegToBgr(barBitmap);
            width = barBitmap.getWidth();
            height = barBitmap.getHeight();
        } else if (barFrame != null) {
            width = barFrame.width;
            height = barFrame.height;
            bgrData = convertYuvToBgr(barFrame.data, barFrame.width, barFrame.height);
        } else {
            XNLog.i(LOG_TAG, "barFrame null");
            return null;
        }

        // Covers a failed conversion so the engine never receives null data.
        if (bgrData == null) {
            XNLog.i(LOG_TAG, "bgrData null");
            return null;
        }

        LocalOcrResultModel localOcrResultModel = MnnImageOcrEngine.ocrProcess(bgrData, width, height);

        // 结果
        long countTime = localOcrResultModel != null
                ? localOcrResultModel.getHostTime() : 0;
        // The logged code is 0 when there is no model, only a placeholder in the log.
        String log = "OCR结果: " + (localOcrResultModel != null
                ? localOcrResultModel.getCode() : 0L) + " OCR耗时:" + countTime;
                XNLog.i(LOG_TAG, log);

        return localOcrResultModel;
    }




    public void recognizeYuv(String orderNo, byte[] frame, int width, int height) {
        // Drops the frame if an earlier one is still being handled; otherwise closes the gate
        // before working.
        if(!canProcess.get()){
            return;
        }
        canProcess.set(false);

        long streamStartTime = System.currentTimeMillis();

        List<String> phones;
        // The remote switch picks the MNN YUV path; otherwise the proxy engine handles the raw
        // frame.
        if(OrangeConfigHelper.isMnnYuvOcrSwitch()){
            phones = ocrPhonesFromYuv(frame,width,height);
        }else{
            phones = ocrPhones(frame,width,height);
        }
        // Every early exit reopens the gate; on the callback path it stays closed until the caller
        // calls setCanProcess(true).
        if(phones == null || phones.size() == 0){
            canProcess.set(true);
            return;
        }

        // Only the first candidate is checked, though the callback receives the whole list.
        String phone = phones.get(0);
        if(TextUtils.isEmpty(phone)){
            canProcess.set(true);
            return;
        }

        // 手机号校验是否符合运营商号段
        if(PatternUtils.isMatchMobileRule(phone)){
            boolean matchOperatorRule = OperatorRuleOrangeConfig.isMatchOperatorRule(phone);

            // A mobile number outside the configured carrier ranges is shown as a toast, logged,
            // and dropped.
            if(!matchOperatorRule){
                XNToast.show(R.string.practical_phone_num_not_operator_error);
                OperateSlsUtils.sendOperatorRuleSls(orderNo, phone, "本地ocr修改手机号");
                canProcess.set(true);
                return;
            }
        }

        // Without a callback the gate stays closed, so later frames are ignored until
        // setCanProcess(true).
        if(callBack != null){
            long endStreamTime = System.currentTimeMillis();
            // Elapsed time is wall-clock milliseconds since this method began, covering OCR and
            // checks.
            callBack.onOcrResult(orderNo,phones,endStreamTime - streamStartTime);
        }
    }


    public List<String> ocrPhones(byte[] frame, int width, int height){
        // Returns null while the engine proxy is not created or the frame is null.
        if (frame!=null && controllerProxy != null) {
            return LocalOcrResultUtil.getLocalOcrPhone(controllerProxy.recognizeBytes(frame, 0, 100),false);
        }
        return null;
    }

    public List<String> ocrPhonesFromYuv(byte[] yuv, int width, int height){

        if (yuv == null) {
            return null;
        }

        // Same BGR path as recognizeFrame but without the bitmap branch.
        byte[] rgb = convertYuvToBgr(yuv,width,height);
        if (rgb == null) {
            XNLog.i(LOG_TAG, "transformYuvToRgb null");
            return null;
        }

        LocalOcrResultModel localOcrResultModel = MnnImageOcrEngine.ocrProcess(rgb, width, height);

        List<String> resultPhoneList = LocalOcrResultUtil.getLocalOcrPhone(localOcrResultModel, false);
        List<String> copyResultPhoneList = LocalOcrResultUtil.getLocalOcrPhone(localOcrResultModel, true);

        // The list from the false flag is preferred; if it is null or empty, the list from the
        // true flag is returned, which may itself be empty or null.
        if(resultPhoneList != null && resultPhoneList.size() > 0){
            return resultPhoneList;
        }else{
            return copyResultPhoneList;
        }
    }

    /**
     * 检测条码角度
     * @param barBitmap
     * @return
     */
    public float detectBarcodeDegree(String orderNo, Bitmap barBitmap,int width,int height){
        // Timing starts before detector setup, so the logged time includes init, scaling, encoding
        // and detection.
        long start = System.currentTimeMillis();
        XNLog.e("LsdDetect", "+++++开始检测+结果+++++");
        if(lsdDetect == null){
            lsdDetect = new LsdDetect();
            lsdDetect.setDetectRange(0.5F, 20);
        }

        // Initialised with the caller's width and height on every call, and paired with release()
        // below.
        lsdDetect.init(width,height);


        // The bitmap is halved, compressed, and decoded back to I420, which is the input format
        // the detector takes here.
        Bitmap scaledBitmap = OcrImageUtil.scaleBitmap(barBitmap, 0.5F);

        byte[] processImageData = OcrImageUtil.compressBitmap(scaledBitmap,0);

        YuvInfo yuvInfo = YuvTurboJpegUtil.convertJpegToYuvI420(processImageData);
        // On a failed decode the detector is released before returning, keeping init and release
        // paired.
        if(yuvInfo == null){
            lsdDetect.release();
            return 0F;
        }
        lsdDetect.process(yuvInfo.data,yuvInfo.width,yuvInfo.height);


        LsdDetectResult lsdResult = lsdDetect.getResult();
        // Released as soon as the result is read, so the next call must init again.
        lsdDetect.release();
        if(null == lsdResult){
            XNLog.e("LsdDetect","LSDResult java is NULL");
            return 0F;
        }
        XNLog.e("LsdDetect", "LSDResult: " + lsdResult.toString());
        long end = System.currentTimeMillis();
        long time = end-start;
        int barcodeNum = lsdResult.getBarcodeNum();
        XNLog.e("LsdDetect", "+++++结束检测+结果 耗时： +++++" + time + " 条码个数：" + barcodeNum);

        // 没有检测到条码时角度记为0
        if(barcodeNum == 0) {
            XNLog.e("LsdDetect", "没有检测到条码~");
            OperatePhoneSlsUtil.sendBarcodeDetectSls(orderNo,barcodeNum,lsdResult,time,0F);
            return 0F;
        }

        // With one or more barcodes, the helper derives a single angle from all detected
        // rectangles.
        float relativeDegree = OcrImageUtil.getRealDegree(barcodeNum, lsdResult.getLsdRectResult());
        XNLog.e("LsdDetect", "条码个数：" + barcodeNum + " 真正的角度：" + relativeDegree);
        OperatePhoneSlsUtil.sendBarcodeDetectSls(orderNo,barcodeNum,lsdResult,time,relativeDegree);
        return relativeDegree;
    }


    public void processExpressPhone(String waybillNo,String source,String sourceCode){
        // Created on first use and reused for later queries.
        if(expressInterceptProcessor == null){
            expressInterceptProcessor = new ExpressInterceptProcessor();
        }
        // The union code comes from the current operation name and goes with the waybill query.
        String unionCode = OperateCommonUtil.getOperateRealUnionCode(OcrResultHandlerUtil.getOperationName());
        expressInterceptProcessor.queryReceiverPhone(waybillNo, source, unionCode, new ExpressInterceptProcessor.IExpressPhoneCallBack() {
            @Override
            public void onResult(OcrPhoneMatchModel ocrPhoneMatchResult) {
                // A missing model or blank phone still fires the callback, with an empty phone, so
                // the caller always gets an answer.
                if(ocrPhoneMatchResult == null || TextUtils.isEmpty(ocrPhoneMatchResult.getReceiverPhone())){
                    callBack.onOcrPhoneSelected(waybillNo,"",sourceCode);
                }else{
                    callBack.onOcrPhoneSelected(waybillNo,ocrPhoneMatchResult.getReceiverPhone(),sourceCode);
                }
            }
        });
    }


    /**
     * Null counts as failure, which covers blocked devices and missing input in recognizeSync.
     */
    public boolean isOcrFailed(LocalOcrResultModel localOcrResultModel){
        if(localOcrResultModel == null){
            return true;
        }
        // Any code other than the run-success code counts as a failure.
        return localOcrResultModel.getCode() != OcrErrorCode.OCR_CODE_RUN_SUCCESS.getCode();
    }

    public void release(){
        if(lsdDetect != null){
            lsdDetect.release();
        }
        if(disposables != null){
            // Cancels pending init or recognition tasks that have not yet run.
            disposables.clear();
        }
        if(converterManager != null){
            converterManager.clearBuffer();
        }
        if(controllerProxy != null){
            controllerProxy.release();
        }

        // Empties the barcode-to-phone map filled by recognizeAndSave, including entries from
        // other controllers if that map is shared.
        LocalOcrResultUtil.clearLocalOcrMap();
    }


    /**
     * Callback used by recognizeYuv and processExpressPhone.
     */
    public interface ILocalOcrCallBack{

        /**
         * Optional hook; the phone is an empty string when the waybill query found none.
         */
        default void onOcrPhoneSelected(String waybillNo, String phone,String sourceCode){}

        /**
         * Receives every candidate from one frame with the elapsed milliseconds; handlers must
         * call setCanProcess(true) to accept more frames.
         */
        void onOcrResult(String waybillNo, List<String> ocrResult,long elapsedRealtime);
    }
}
