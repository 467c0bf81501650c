/*
 * Runs cloud OCR for a waybill from a camera frame. It gates the request on the base-class
 * conditions, converts the raw YUV frame to a rotated JPEG, and sends it base64-encoded through
 * recognizeWaybill. The cloud answer returns through onCloudResult into the shared
 * processOcrResult path. When the conditions fail, the handler only receives a message for the
 * waybill.
 */
package com.jaldedor.android.operate.ocr.process;

import android.support.annotation.NonNull;

import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OcrImageUtil;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OcrYuvManager;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;
import com.jaldedor.android.scanner.result.DecodeResult;

public class MobileOcrResultProcessor extends BaseOcrResultProcessor {

    private static final String TAG = "MobileOcrResultProcessing";

    /**
     * Created lazily on the first conversion and then reused for every later frame handled by this
     * processor.
     */
    private OcrYuvManager yuvManager;

    public MobileOcrResultProcessor(@NonNull OperateScanStatManager operateStatManager) {
        super(operateStatManager);
    }

    /**
     * waybillData must be non-null, because its waybill number is read before any check.
     */
    public void processCloudOcr(WaybillResultModel waybillData, DecodeResult.Frame rawImage) {
        final String waybillNo = waybillData.getWaybillNo();
        XNLog.i(TAG, "开启云端OCR:" + waybillNo);

        boolean isAllow = OcrResultHandlerUtil.checkCloudConditions(waybillData, rawImage);
        if (!isAllow) {
            if (resultHandler != null) {
                resultHandler.onMessage(waybillNo);
            }
            return;
        }

        // 将当前帧重新压缩为 JPEG
        byte[] rawInput = rawImage.data;
        byte[] bitmap = convertToJpeg(rawInput, rawImage.width, rawImage.height);
        recognizeWaybill(waybillData, OcrImageUtil.jpeg2base64(bitmap));
    }

    private byte[] convertToJpeg(byte[] rawInput, int width, int height) {
        if (yuvManager == null) {
            yuvManager = new OcrYuvManager();
        }

        // Width and height are passed swapped to the JPEG encoder, matching the rotated frame
        // whose dimensions are exchanged. For example, a 1280x720 frame is encoded as 720x1280.
        final byte[] convert = yuvManager.rotateYuv(rawInput, width, height);
        return OcrImageUtil.yuv2jpeg(convert, height, width);
    }

    @Override
    public void onCloudResult(WaybillResultModel waybillResult, PackageInfo packageInfo, String jpeg) {
        processOcrResult(packageInfo, jpeg);
    }
}
