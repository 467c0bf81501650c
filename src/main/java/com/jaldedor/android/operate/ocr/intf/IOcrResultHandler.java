package com.jaldedor.android.operate.ocr.intf;

import com.jaldedor.android.operate.ocr.match.PhoneMatchResult;

/**
 * Every callback has an empty default body, so a handler overrides only the events it needs.
 */
public interface IOcrResultHandler {

    /**
     * OCR消息
     * @param message
     */
    default void onMessage(String message){};

    /**
     * OCR结果
     * @param result
     * @param ordersAlreadyInDatabase
     * @param message
     */
    default void onResult(String result, boolean ordersAlreadyInDatabase,String message){};

    /**
     * OCR匹配结果
     * @param matchResult
     */
    default void onMatchResult(PhoneMatchResult matchResult){};

    /**
     * 识别失败（运单号不一致等）
     * @param waybillNo
     */
    default void onRecognizeFailed(String waybillNo){};
}
