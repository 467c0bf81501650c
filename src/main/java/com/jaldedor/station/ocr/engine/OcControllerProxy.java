/*
 * Implements IOcrEngine with bodies that do no recognition of their own: init reports
 * OCR_CODE_INIT_FAILED, both recognize methods return null and release does nothing. When
 * $ipChange is set, each of these calls goes to its dispatch instead and returns that result.
 */
package com.jaldedor.station.ocr.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.station.ocr.intf.IOcrEngine;
import com.jaldedor.station.ocr.local.OcrErrorCode;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;

public class OcControllerProxy implements IOcrEngine {
    public static transient volatile IpChange $ipChange;

    @Override
    public OcrErrorCode init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OcrErrorCode)change.ipc$dispatch("8c324d23", new Object[]{this, context});
        } else {
            return OcrErrorCode.OCR_CODE_INIT_FAILED;
        }
    }

    @Override
    public LocalOcrResultModel recognizeBitmap(Bitmap bitmap, int rotate, int quality) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (LocalOcrResultModel)change.ipc$dispatch("48c130e3", new Object[]{this, bitmap, rotate, quality}) : null;
    }

    @Override
    public LocalOcrResultModel recognizeBytes(byte[] imgBgrData, int rotate, int quality) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (LocalOcrResultModel)change.ipc$dispatch("a821b89a", new Object[]{this, imgBgrData, rotate, quality}) : null;
    }

    /** 识别区域（归一化坐标），本地引擎识别时裁剪用 */
    private float[] roi;

    /**
     * Keeps the caller's array itself, not a copy, so later writes by the caller change the stored
     * region; null is accepted.
     */
    public void setRoi(float[] roi) {
        this.roi = roi;
    }

    @Override
    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }
}
