/*
 * Wraps the native OcrNative library as a static engine. initMnnLocalOcr keeps the context, checks
 * storage permission, migrates model files and runs native init, recording success in initSuccess.
 * ocrProcess runs native recognition under the shared MnnLock and turns the returned JSON into a
 * LocalOcrResultModel whose item positions are mapped back through the rotation; the two quality
 * checks return true only for one native result code. destroy clears the flag before releasing
 * native resources, so later calls see an uninitialized engine.
 */
package com.jaldedor.station.ocr.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.OcrNative;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;
import com.jaldedor.station.ocr.local.model.OcrResponseModel;
import com.jaldedor.station.ocr.local.model.OcrResultItemModel;
import com.jaldedor.station.ocr.local.model.WaybillTypeModel;
import com.jaldedor.station.ocr.util.MnnLock;
import com.jaldedor.station.ocr.util.ModelFilesUtil;
import com.jaldedor.station.ocr.util.OcrContextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MnnImageOcrEngine {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by initOcrEngine from the native result and cleared by destroy; all three processing
     * methods check it before calling native code.
     */
    private static AtomicBoolean initSuccess = new AtomicBoolean(false);
    private static final String LOG_TAG = "MnnOcr";
    /**
     * 已默认开启解码
     */
    public static boolean specialPhoneDecoderEnabled = true;

    public static boolean isInitSuccess() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("7f0bf554", new Object[0]) : initSuccess.get();
    }

    /**
     * 解码上手机号开关
     */
    public static void openDecoderSpecialPhone(final boolean open) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("190cb09e", new Object[]{open});
        } else {
            specialPhoneDecoderEnabled = open;
        }

    }

    /**
     * Returns OCR_CODE_RUN_EXCEPTION for a null context without touching native code; otherwise
     * stores the context in OcrContextUtil, where ocrProcess finds it to retry init.
     */
    public static OcrErrorCode initMnnLocalOcr(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OcrErrorCode)change.ipc$dispatch("561fa214", new Object[]{context});
        } else if (context == null) {
            Log.e("MnnOcr", "context isNull");
            return OcrErrorCode.OCR_CODE_RUN_EXCEPTION;
        } else {
            OcrContextUtil.setContext(context);
            String ocrRootDirPath = ModelFilesUtil.ocrRootDir;
            return initOcrEngine(context, ocrRootDirPath);
        }
    }

    /**
     * Missing permission or a failed model migration returns early, leaving initSuccess as it was.
     * Otherwise success means a native result of 0, and OcrErrorCode.fetchCode maps the raw code.
     */
    private static OcrErrorCode initOcrEngine(Context context, String ocrRootDirPath) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OcrErrorCode) change.ipc$dispatch("a2d7426d", new Object[]{context, ocrRootDirPath});
        } else if (!ModelFilesUtil.checkStoragePermission(context)) {
            return OcrErrorCode.OCR_CODE_NO_STORAGE_PERMISSION;
        } else {
            long startTime = System.currentTimeMillis();
            if (ModelFilesUtil.migrateMnnFileIfNeeded(ocrRootDirPath)) {
                String newConfigsPath = ModelFilesUtil.getNewMnnConfigsPath(ocrRootDirPath);
                Log.e("MnnOcr", "开始初始化:" + newConfigsPath);
                int initResult = OcrNative.init(newConfigsPath);
                long timeCost = System.currentTimeMillis() - startTime;
                Log.e("MnnOcr", "ocrVersion:" + OcrNative.getVersion() + " initResult：" + initResult + "; init time cost = " + timeCost);
                initSuccess.set(initResult == 0);
                return OcrErrorCode.fetchCode(initResult);
            } else {
                return OcrErrorCode.OCR_CODE_FILE_SAVE_FAILED;
            }
        }
    }

    /**
     * True only when the native check returns -207; a null array or an uninitialized engine gives
     * false without a native call.
     */
    public static boolean processQualityYuv(byte[] imgData, int rotateType, int qualityMinSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c1ab619c", new Object[]{imgData, rotateType, qualityMinSize});
        } else if (imgData == null) {
            return false;
        } else {
            return !isInitSuccess() ? false : OcrNative.processQualityYuv(imgData, rotateType, qualityMinSize) == -207;
        }
    }

    /**
     * Same rule as processQualityYuv, for BGR bytes such as bitmapToBgr produces.
     */
    public static boolean processQualityBgr(byte[] imgData, int rotateType, int qualityMinSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b409668f", new Object[]{imgData, rotateType, qualityMinSize});
        } else if (imgData == null) {
            return false;
        } else {
            return !isInitSuccess() ? false : OcrNative.processQualityBgr(imgData, rotateType, qualityMinSize) == -207;
        }
    }

    /**
     * If the engine is not initialized, this starts init with the stored context and returns null
     * for this frame even when init succeeds, so callers must accept null and the next frame uses
     * the engine. The time is taken before parsing, so it covers the native call but not the JSON
     * handling.
     */
    public static LocalOcrResultModel ocrProcess(byte[] imgData, int rotateType, int qualityMinSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (LocalOcrResultModel)change.ipc$dispatch("432deb8a", new Object[]{imgData, rotateType, qualityMinSize});
        } else {
            synchronized(MnnLock.mnnObject) {
                long startTime = System.currentTimeMillis();
                if (!isInitSuccess()) {
                    initMnnLocalOcr(OcrContextUtil.getContext());
                    return null;
                } else {
                    String ocrResult = OcrNative.process(imgData, rotateType, qualityMinSize);
                    long timeCost = System.currentTimeMillis() - startTime;
                    return parseOcrResponse(ocrResult, timeCost, rotateType, qualityMinSize);
                }
            }
        }
    }

    /**
     * Returns null for empty text or JSON that parses to null; otherwise the result carries the
     * code, raw JSON and time, and the waybill code is -204 when the response has no waybill type.
     * An empty or missing item list leaves the algorithm list and mobiles unset.
     */
    private static LocalOcrResultModel parseOcrResponse(String responseJson, long timeCost, int rotateType, int qualityMinSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (LocalOcrResultModel)change.ipc$dispatch("60e54857", new Object[]{responseJson, timeCost, rotateType, qualityMinSize});
        } else if (TextUtils.isEmpty(responseJson)) {
            return null;
        } else {
            OcrResponseModel responseModel = JSON.parseObject(responseJson, OcrResponseModel.class);
            if (responseModel == null) {
                return null;
            } else {
                int code = responseModel.getCode();
                LocalOcrResultModel resultModel = new LocalOcrResultModel();
                resultModel.setCode(code);
                resultModel.setResult(responseJson);
                resultModel.setHostTime(timeCost);
                WaybillTypeModel waybillTypeModel = responseModel.getWaybillTypeMode();
                int waybillCode = -204;
                if (waybillTypeModel != null) {
                    waybillCode = waybillTypeModel.getWaybillCode();
                }

                resultModel.setWaybillCode(waybillCode);
                List<OcrResultItemModel> items = responseModel.getOcrResult();
                // The loops leave only through the return below: null items are skipped, every
                // other item has its position updated for rotateType and qualityMinSize, and its
                // non-empty text joins the mobiles list; the algorithm list is the response list
                // itself, nulls included.
                if (items != null && items.size() != 0) {
                    List<String> texts = new ArrayList<>(items.size());
                    Iterator<OcrResultItemModel> iterator = items.iterator();

                    while(true) {
                        while(true) {
                            OcrResultItemModel item;
                            do {
                                if (!iterator.hasNext()) {
                                    resultModel.setAlgorithmList(items);
                                    resultModel.setMobiles(texts);
                                    return resultModel;
                                }

                                item = iterator.next();
                            } while(item == null);

                            item.updateRealPosition(rotateType, qualityMinSize);
                            String text = item.getText();
                            if (!TextUtils.isEmpty(text)) {
                                texts.add(text);
                            }
                        }
                    }
                } else {
                    return resultModel;
                }
            }
        }
    }

    /**
     * Clearing the flag first makes the quality checks return false, and ocrProcess try to
     * re-initialize on its next call.
     */
    public static void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("89c49781", new Object[0]);
        } else {
            initSuccess.set(false);
            OcrNative.destroy();
        }
    }
}
