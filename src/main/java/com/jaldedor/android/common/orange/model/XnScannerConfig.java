package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared defaults hold until parse reads valid text.
 */
public class XnScannerConfig {
    private boolean antiShake = true; // 是否开启防抖
    private boolean useAlipayAntiShake = true; // 用支付宝的防抖算法
    private float laplaceRate = 0.15F; // 边缘图占比
    private boolean stableFrameBlurCheck = true; // 稳定帧模糊检测开关
    private int decoderType = 2;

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

    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                antiShake = jsonObject.optBoolean("antiShake", true);
                useAlipayAntiShake = jsonObject.optBoolean("useAlipayAntiShake", true);
                // getDouble throws when laplaceRate is missing or not numeric, which ends parse
                // here. The two anti-shake flags are already updated, but stableFrameBlurCheck and
                // decoderType keep their old values.
                laplaceRate = (float) jsonObject.getDouble("laplaceRate");
                stableFrameBlurCheck = jsonObject.optBoolean("stableFrameBlurCheck", true);
                decoderType = jsonObject.optInt("decoderType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
