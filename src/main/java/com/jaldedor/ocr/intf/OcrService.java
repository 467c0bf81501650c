package com.jaldedor.ocr.intf;

import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;

/**
 * ocr服务类
 */
public interface OcrService {

    /**
     * 识别，同步接口，需放在workThread使用
     */
    OcrResult recognize(RecognizeContext ctx);

}
