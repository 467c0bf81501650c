/*
 * Static helpers for local OCR phone results. Two process-wide caches map a string key to a
 * non-empty list of phones: xNN results are keyed by file name and MNN results by desensitized
 * text. Each cache is created on its first save and dropped by clearLocalOcrMap, so its getter
 * returns null until the next save. getLocalOcrPhone filters the texts of a LocalOcrResultModel
 * down to phone-shaped strings. The two send methods pack the results, timing, PDA mode and device
 * into a JSONObject and emit it as a named event through XNLog.sls.
 */
package com.jaldedor.android.operate.ocr.local;

import android.os.Build;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;
import com.jaldedor.station.ocr.local.model.OcrResultItemModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地OCR识别结果处理工具类
 *
 */

public class LocalOcrResultUtil {
    /**
     * When this static hook is non-null, every method below forwards its call through ipc$dispatch
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These codes are compared by value in sendLocalOcrRecognitionSls. MNN results are logged
     * through sendMNNLocalOcrResultSls instead, which takes no type code.
     */
    public static final int TYPE_FULL_IMAGE = 1;
    public static final int TYPE_CN_ROM = 2;
    public static final int TYPE_XNN = 3;
    public static final int TYPE_MNN = 4;

    /**
     * With SOURCE retention this annotation only lets lint check the arguments; nothing at runtime
     * limits the int that is passed.
     */
    @IntDef(value = {
            TYPE_FULL_IMAGE,
            TYPE_CN_ROM,
            TYPE_XNN
    })
    @Target({
            ElementType.FIELD,
            ElementType.PARAMETER,
            ElementType.METHOD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalOcrDecodeType {
    }

    /**
     * Keyed by image file name and created with the argument 16. It is null before the first save
     * and after clearLocalOcrMap.
     */
    private static LruLinkedHashMap<String, List<String>> xnnOcrCache;
    /**
     * Keyed by the desensitized result string and created with the argument 4; otherwise it
     * follows the same lifecycle as the xNN cache.
     */
    private static LruLinkedHashMap<String, List<String>> mnnOcrCache;

    /**
     * 从缓存中获取结果
     */
    public static List<String> getXNNLocalOcrResult(String fileName) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<String>) $ipChange.ipc$dispatch("getXNNLocalOcrResult.(Ljava/lang/String;)Ljava/util/List;", new Object[]{fileName});
        }
        // Returns null both when the cache does not exist and when the name is absent, so callers
        // cannot tell the two cases apart.
        return xnnOcrCache == null ? null : xnnOcrCache.get(fileName);
    }

    /**
     * 从缓存中获取MNN结果
     */
    public static List<String> getMNNLocalOcrResult(String fileName) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<String>) $ipChange.ipc$dispatch("getMNNLocalOcrResult.(Ljava/lang/String;)Ljava/util/List;", new Object[]{fileName});
        }
        return mnnOcrCache == null ? null : mnnOcrCache.get(fileName);
    }

    /**
     * 保存结果到缓存
     */
    public static void saveXNNLocalOcrToMap(String fileName, List<String> localPhones) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveXNNLocalOcrToMap.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{fileName, localPhones});
            return;
        }
        // An empty name or an empty list is ignored, so no cached entry is ever empty. In that
        // case an older entry under the same name stays in place.
        if (TextUtils.isEmpty(fileName) || localPhones == null || localPhones.size() == 0) {
            return;
        }
        if (xnnOcrCache == null) {
            xnnOcrCache = new LruLinkedHashMap<>(16);
        }
        xnnOcrCache.put(fileName, localPhones);

    }

    /**
     * 发送本地OCR识别结果Sls日志
     * @param type 识别类型 {@link LocalOcrDecodeType}
     */
    public static void sendLocalOcrRecognitionSls(String waybillNo, List<String> localPhones, long costTime, @LocalOcrDecodeType int type) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("sendLocalOcrRecognitionSls.(Ljava/lang/String;Ljava/util/List;JI)V", new Object[]{waybillNo, localPhones, new Long(costTime), new Integer(type)});
            return;
        }
        JSONObject extra = new JSONObject();
        String localOcrResultPhone;
        // A null or empty list is logged as the text "NONE". Otherwise it is logged as a JSON
        // array string, e.g. ["13812345678"].
        if (localPhones == null || localPhones.size() <= 0) {
            localOcrResultPhone = "NONE";
        } else {
            localOcrResultPhone = new Gson().toJson(localPhones);
        }
        // If a put throws, the exception is swallowed and the event is still sent with the fields
        // added before it.
        try {
            extra.put("wayBillNo", waybillNo);
            extra.put("localOcrMobiles", localOcrResultPhone);
            extra.put("costTime", costTime);
            extra.put("isPdaMode", BizPrefUtils.isPdaModeOpened());
            extra.put("device", android.os.Build.DEVICE);
        } catch (JSONException e) {

        }
        // The event name and description depend on type. Any other value, TYPE_MNN included, sends
        // nothing.
        if (type == TYPE_FULL_IMAGE) {
            XNLog.sls("localOcrRecognition", "本地OCR全图识别", extra);
        } else if (type == TYPE_CN_ROM) {
            XNLog.sls("cnRomLocalOcrResult", "IOT本地OCR识别", extra);
        } else if (type == TYPE_XNN) {
            XNLog.sls("xNNLocalOcrResult", "xNN本地OCR识别", extra);
        }
    }

    /**
     * 保存结果到缓存
     */
    public static void saveMNNLocalOcrToMap(String desensitizeResult, List<String> purePhones) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveMNNLocalOcrToMap.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{desensitizeResult, purePhones});
            return;
        }
        // This applies the same guard as the xNN save: an empty key or list neither creates the
        // cache nor replaces an existing entry.
        if (TextUtils.isEmpty(desensitizeResult) || purePhones == null || purePhones.size() == 0) {
            return;
        }
        if (mnnOcrCache == null) {
            mnnOcrCache = new LruLinkedHashMap<>(4);
        }
        mnnOcrCache.put(desensitizeResult, purePhones);
    }


    /**
     * 发送MNN本地OCR识别结果Sls日志
     */
    public static void sendMNNLocalOcrResultSls(String waybillNo, List<String> localPhones, List<String> desensitizedNumbers, LocalOcrResultModel localOcrResultModel) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("sendMNNLocalOcrResultSls.(Ljava/lang/String;Ljava/util/List;Ljava/util/List;Lcom/jaldedor/station/ocr/local/model/LocalOcrResultModel;)V", new Object[]{waybillNo, localPhones, desensitizedNumbers, localOcrResultModel});
            return;
        }
        // A null model logs costTime 0 and an empty ocrResult, and the event is still sent.
        long costTime = localOcrResultModel != null ? localOcrResultModel.getHostTime() : 0;
        String localOcrResultPhone;
        String localOcrResultMobile;
        String ocrResult = localOcrResultModel != null ? localOcrResultModel.getResult() : "";
        JSONObject extra = new JSONObject();
        if (localPhones == null || localPhones.size() <= 0) {
            localOcrResultPhone = "NONE";
        } else {
            localOcrResultPhone = new Gson().toJson(localPhones);
        }
        // Each list falls back to "NONE" on its own, so one field can hold JSON while the other
        // reads "NONE".
        if (desensitizedNumbers == null || desensitizedNumbers.size() <= 0) {
            localOcrResultMobile = "NONE";
        } else {
            localOcrResultMobile = new Gson().toJson(desensitizedNumbers);
        }
        try {
            extra.put("wayBillNo", waybillNo);
            extra.put("localOcrMobiles", localOcrResultPhone);
            extra.put("desensitizeResult", localOcrResultMobile);
            extra.put("costTime", costTime);
            extra.put("isPdaMode", BizPrefUtils.isPdaModeOpened());
            extra.put("ocrResult", ocrResult);
            extra.put("device", android.os.Build.DEVICE);
        } catch (JSONException e) {

        }
        // Unlike sendLocalOcrRecognitionSls, this always emits the single MNN event.
        XNLog.sls("MNNLocalOcrResult", "MNN本地OCR识别", extra);
    }

    /**
     * @param isMobile true 取脱敏结果列表，false 取纯手机号结果列表
     */
    public static List<String> getLocalOcrPhone(LocalOcrResultModel localOcrResultModel, boolean isMobile) {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List<String>) $ipChange.ipc$dispatch("getLocalOcrPhone.(Lcom/jaldedor/station/ocr/local/model/LocalOcrResultModel;Z)Ljava/util/List;", new Object[]{localOcrResultModel, new Boolean(isMobile)});
        }
        // The result is always a new list and never null. It is empty for a null model, a missing
        // source list or when no text passes the filter.
        List<String> localPhone = new ArrayList<>();
        if (localOcrResultModel == null) {
            return localPhone;
        }
        List<OcrResultItemModel> phoneList;
        // Desensitized texts are checked with isNewMatchMobileRule and pure phones with
        // isMatchMobileRule. Texts that fail are dropped and the order of the rest is kept.
        if (isMobile) {
            phoneList = localOcrResultModel.getDesensitizeList();
        } else {
            phoneList = localOcrResultModel.getPurePhoneList();
        }
        if (phoneList == null || phoneList.size() == 0) {
            return localPhone;
        }
        for (OcrResultItemModel item : phoneList) {
            String number = item.getText();
            if (isMobile) {
                if (PatternUtils.isNewMatchMobileRule(number)) {
                    localPhone.add(number);
                }
            } else {
                if (PatternUtils.isMatchMobileRule(number)) {
                    localPhone.add(number);
                }
            }
        }
        return localPhone;
    }

    public static void clearLocalOcrMap() {
        IpChange $ipChange = LocalOcrResultUtil.$ipChange;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("clearLocalOcrMap.()V", new Object[]{});
            return;
        }
        // Each cache is cleared and then set to null, so the getters return null and the next save
        // builds a new cache.
        if (xnnOcrCache != null) {
            xnnOcrCache.clear();
            xnnOcrCache = null;
        }
        if (mnnOcrCache != null) {
            mnnOcrCache.clear();
            mnnOcrCache = null;
        }
    }
}
