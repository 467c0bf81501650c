package com.jaldedor.android.operate.ocr.result;

import com.jaldedor.ocr.model.RecognizeResult;

/**
 * 手机号选择回调
 */
public interface IOcrPhoneSelectListener {
    /**
     * 手动选择手机号
     * @param waybillNo 运单号
     * @param result 选中的识别结果
     */
    void onPhoneSelected(String waybillNo, RecognizeResult result);
}
