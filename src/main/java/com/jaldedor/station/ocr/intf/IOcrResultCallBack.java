/*
 * Single-method listener through which a finished LocalOcrResultModel is handed back to the
 * caller.
 */
package com.jaldedor.station.ocr.intf;

import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

public interface IOcrResultCallBack {

    /**
     * OCR识别结果
     * @param localOcrResultModel 识别结果
     */
    void onResult(LocalOcrResultModel localOcrResultModel) ;

}
