/*
 * Runs on-device MNN OCR on waybill images. The constructor decides once whether the device is
 * blacklisted. recognize is gated by a config switch, that device check and a cpCode blacklist,
 * then converts the engine output to an OcrResult and reports it. recognizeAsync skips those gates
 * and is gated by the canRecognize flag instead, handing phone strings to callBack. Both share
 * runMnnOcr, which converts the JPEG to BGR bytes and calls MnnImageOcrEngine.
 */
package com.jaldedor.ocr.service;

import android.os.Build;
import android.text.TextUtils;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.ocr.intf.OcrService;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;
import com.jaldedor.station.ocr.engine.MnnImageOcrEngine;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本地MNN OCR识别
 */
public class LocalOcrService implements OcrService {
    private static final String TAG = "LocalOcrService";

    /**
     * Guards recognizeAsync. It is set false when a run starts and set back to true only when the
     * result is empty. After a non-empty result, setCanRecognize(true) must be called before
     * another run can start.
     */
    private AtomicBoolean canRecognize = new AtomicBoolean(true);

    /**
     * 本地识别结果回调
     */
    private ILocalOcrCallBack callBack;

    /**
     * 是否是黑名单的设备
     */
    private boolean blackDevice;

    public LocalOcrService(){
        //初始化
        initBlackDevice();
    }

    /**
     * 初始化黑名单
     */
    private void initBlackDevice(){
        String device = Build.DEVICE;
        String mnnBlack = OrangeConfigHelper.getMNNBlackDeviceConfig();
        // Uses substring matching, so the config "A,B" blocks device "B", and device "A" would
        // also be blocked by a config of "AB". Because this is computed only in the constructor,
        // later config changes do not affect an existing instance.
        blackDevice = "95XN".equals(device)
                ||(!TextUtils.isEmpty(mnnBlack) && mnnBlack.contains(device) )
                ||(BizPrefUtils.isSimulatePDA());
    }

    public void setCallBack(ILocalOcrCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public OcrResult recognize(RecognizeContext context) {
        return recognizeByMnn(context);
    }

    /**
     * mnn识别OCR
     */
    private OcrResult recognizeByMnn(RecognizeContext context){
        if(context == null){
            XNLog.i(TAG, "context空或者没有图片");
            return null;
        }
        if(!OrangeConfigHelper.isMnnLocalOcrSwitch()){
            XNLog.e(TAG, "MNN被拦截了");
            return null;
        }
        if(blackDevice){
            XNLog.e(TAG, "MNN被拦截了");
            return null;
        }
        String blackCps = OrangeConfigHelper.getMNNBlackCpCode();
        String currentCpCode = context.getCpCode();

        //黑名单中的CpCode不识别
        if(!TextUtils.isEmpty(currentCpCode) && !TextUtils.isEmpty(blackCps) && blackCps.contains(currentCpCode)){
            XNLog.e(TAG, "MNN CpCode拦截:" + blackCps +",当前CpCode:"+currentCpCode);
            return null;
        }
        XNLog.i(TAG, "开始本地OCR识别:" + context.getWaybill());

        LocalOcrResultModel result = runMnnOcr(context.getWaybillImage());
        //需转云端识别时标记为扫描不规范
        if(result != null && result.getWaybillCode() == OcrErrorCode.OCR_CODE_AFFINE_TO_CLOUD.getCode()){
            context.setScanNotStandard(true);
        }
        OcrResult ocrResult = OcrResultUtils.extractLocalOcrResult(result);
        // Reports the raw model and the extracted result even when either one is null.
        OcrPhoneSlsUtil.sendMNNLocalOcrResultSls(context.getWaybill(), result, ocrResult);

        return ocrResult;
    }

    /**
     * 是否可以识别
     */
    public void setCanRecognize(boolean canRecognize) {
        if (this.canRecognize == null) {
            this.canRecognize = new AtomicBoolean(true);
        }
        this.canRecognize.set(canRecognize);
    }

    /**
     * 进行本地ocr识别
     */
    public void recognizeAsync(RecognizeContext context) {
        // Runs on the calling thread and does not check the MNN switch, the device blacklist or
        // the cpCode blacklist that recognize applies.
        if (!canRecognize.get() || context == null) {
            return;
        }
        canRecognize.set(false);

        long startTime = System.currentTimeMillis();

        XNLog.i(TAG, "MNN识别手机号" + context.getWaybill());
        LocalOcrResultModel result = runMnnOcr(context.getWaybillImage());
        if (result == null) {
            canRecognize.set(true);
            return;
        }
        List<String> ocrResultAllList = OcrResultUtils.filterLocalOcrResultToList(result);

        // 解析失败
        if (ocrResultAllList == null || ocrResultAllList.size() == 0) {
            canRecognize.set(true);
            return;
        }

        if(callBack != null){
            // The cost covers image conversion, the engine run and the filtering, measured from
            // the start of this method.
            long costTime = System.currentTimeMillis() - startTime;
            callBack.onLocalOcrResult(context, ocrResultAllList, costTime);
        }
    }

    /**
     * Mnn Ocr 启动
     */
    private LocalOcrResultModel runMnnOcr(WaybillImage waybillImage){
        if(waybillImage == null){
            return null;
        }
        long start = System.currentTimeMillis();
        XNLog.i(TAG, "开始jpeg->bgr");
        byte[] bgr = waybillImage.toBGR();
        XNLog.i(TAG, "结束jpeg->bgr：" + (System.currentTimeMillis()-start));
        int width = waybillImage.getWidth();
        int height = waybillImage.getHeight();
        // 转换得到的BGR为空则不识别
        if (bgr == null) {
            XNLog.i(TAG, "transformYuvToRgb null");
            return null;
        }
        XNLog.i(TAG, "MNN识别手机号width =" + width + " height=" + height);
        LocalOcrResultModel result = MnnImageOcrEngine.ocrProcess(bgr, width, height);
        return result;
    }



    public interface ILocalOcrCallBack {
        /**
         * phoneList holds the non-empty strings from filterLocalOcrResultToList. costTime is in
         * milliseconds from System.currentTimeMillis.
         */
        void onLocalOcrResult(RecognizeContext context, List<String> phoneList, long costTime);
    }
}
