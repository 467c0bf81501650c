/*
 * OcrService implementation whose recognize ignores the context and always returns null.
 */
package com.jaldedor.ocr.service;

import com.jaldedor.ocr.intf.OcrService;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;

public class CloudOneOcrService implements OcrService {

    @Override
    public OcrResult recognize(RecognizeContext context) {
        return null;
    }
}
