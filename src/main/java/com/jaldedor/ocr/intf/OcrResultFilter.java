package com.jaldedor.ocr.intf;

import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.List;

/**
 * ocr结果过滤器
 */
public interface OcrResultFilter {

    /**
     * 过滤为识别到的结果
     */
    List<RecognizeResult> filterResults(RecognizeContext context, OcrResult ocrResult);

}
