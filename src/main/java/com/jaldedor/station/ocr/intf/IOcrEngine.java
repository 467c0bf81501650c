/*
 * Engine contract: init reports an OcrErrorCode, recognizeBytes and recognizeBitmap turn image
 * data of the given width and height into a LocalOcrResultModel, and release returns nothing.
 */
package com.jaldedor.station.ocr.intf;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

/**
 * OCR 识别引擎接口
 */
public interface IOcrEngine {

    OcrErrorCode init(Context context);

    LocalOcrResultModel recognizeBytes(byte[] bytes, int width, int height);

    LocalOcrResultModel recognizeBitmap(Bitmap bitmap, int width, int height);

    void release();
}
