/*
 * Holds barcode scanner settings, including anti-shake, blur checking, decoder choice and decode
 * options, and fills them from a JSON string through parse, after which callers read them through
 * the getters. Each key's fallback equals the field's declared default, so parsing "{}" restores
 * the initial values. Null, empty or malformed input leaves the current values unchanged.
 */
package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XnScannerConfig {
    private boolean antiShake = true; // 是否开启防抖
    private boolean useAlipayAntiShake = true; // 用支付宝的防抖算法
    private float laplaceRate = 0.15F; // 边缘图占比
    private boolean stableFrameBlurCheck = true; // 稳定帧模糊检测开关
    /**
     * The default of 2 is repeated as parse's fallback, so both must change together.
     */
    private int decoderType = 2;
    private boolean onlyWaybill; // 只识别符合面单规则的条码
    private boolean pictureDecode; // 相册图片解码
    private int decodeOption; // 解码选项
    private int configVersion; // 配置版本，随解码结果上报

    public boolean isOnlyWaybill() {
        return onlyWaybill;
    }

    public boolean isPictureDecode() {
        return pictureDecode;
    }

    public int getDecodeOption() {
        return decodeOption;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public boolean isStableFrameBlurCheck() {
        return stableFrameBlurCheck;
    }

    public boolean isAntiShake() {
        return antiShake;
    }

    public boolean isUseAlipayAntiShake() {
        return useAlipayAntiShake;
    }

    public float getLaplaceRate() {
        return laplaceRate;
    }

    /**
     * Unlike the business config, parse writes no log. A JSONException can only come from the
     * constructor, before any field is assigned.
     */
    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                antiShake = jsonObject.optBoolean("antiShake", true);
                useAlipayAntiShake = jsonObject.optBoolean("useAlipayAntiShake", true);
                onlyWaybill = jsonObject.optBoolean("onlyWaybill", false);
                pictureDecode = jsonObject.optBoolean("pictureDecode", false);
                decodeOption = jsonObject.optInt("decodeOption", 0);
                configVersion = jsonObject.optInt("configVersion", 0);
                // optDouble falls back to the declared default when laplaceRate is missing or not
                // numeric, so the remaining fields are still read.
                laplaceRate = (float) jsonObject.optDouble("laplaceRate", 0.15F);
                stableFrameBlurCheck = jsonObject.optBoolean("stableFrameBlurCheck", true);
                // Read after laplaceRate. optInt falls back to 2 when the key is missing or not
                // numeric, so a bad laplaceRate never prevents this field from being read.
                decoderType = jsonObject.optInt("decoderType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
