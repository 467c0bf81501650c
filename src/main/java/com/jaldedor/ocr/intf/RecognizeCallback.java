package com.jaldedor.ocr.intf;

import android.support.annotation.UiThread;

import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.List;

/**
 * ocr识别结果回调
 */
public interface RecognizeCallback {

    /**
     * 开始识别
     *
     * @param ctx 调用上下文
     */
    @UiThread
    void onRecognizeStart(RecognizeContext ctx);

    /**
     * ocr识别结果回调
     */
    @UiThread
    void onRecognizeResults(RecognizeContext ctx, List<RecognizeResult> results);

    /**
     * 识别出结果
     */
    @UiThread
    void onRecognized(RecognizeContext ctx, RecognizeResult singleResult);

    /**
     * 识别出错
     */
    @UiThread
    void onRecognizeError(RecognizeContext ctx, String errorMsg);

}
