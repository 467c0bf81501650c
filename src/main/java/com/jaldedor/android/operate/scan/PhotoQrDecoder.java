/*
 * Decodes a QR code from an image file. The file is loaded at half resolution, re-encoded as JPEG
 * bytes, converted to YUV by a helper, and passed to the Alipay ScanSDK decoder. An empty string
 * means the image could not be loaded; null means the SDK found no code or threw.
 */
package com.jaldedor.android.operate.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alipay.iot.mapp.innerscansdk.ScanSDK;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.TBarResult;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegHelper;
import com.jaldedor.android.scanner.decode.DecodeMode;

public class PhotoQrDecoder {
    /**
     * One conversion helper per decoder instance, reused across calls.
     */
    private final YuvTurboJpegHelper yuvHelper = new YuvTurboJpegHelper();

    public PhotoQrDecoder() {
    }

    public String decodeFromPath(Context context, String imgFile, DecodeMode decodeMode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        options.inPreferQualityOverSpeed = true;
        // A sample size of 2 halves both sides: a 4000x3000 photo loads as 2000x1500, a quarter of
        // the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile, options);
        if (bitmap == null) {
            return "";
        } else {
            // The bitmap is compressed before it is recycled, because compression reads its
            // pixels.
            byte[] data = PhotoUtils.compressBitmap(bitmap, 100);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            YuvInfo yuvInfo = this.yuvHelper.decodeJpegToYuv(data);
            return this.decodeYuv(context, yuvInfo.data, yuvInfo.width, yuvInfo.height, decodeMode);
        }
    }

    /**
     * Initializes the SDK with a fixed profile on every call and returns only the first QR
     * result's content. Any exception is printed and turns into null.
     */
    private String decodeYuv(Context context, byte[] data, int width, int height, DecodeMode decodeMode) {
        ScanSDK.Profile profile = ScanSDK.Profile.Profile_Milavan_720P;

        try {
            ScanSDK.getInstance().initialize(context, profile);
            QrDecodeResult result = ScanSDK.getInstance().qrcodeDecodeV2(data,width,height, DecodeMode.getWorkMode(decodeMode), QRNativeEngineApi.SensitivityLevel.HIGH);
            if (result != null && result.resultIsValid() && result.getQrResult().size() > 0) {
                return result.getQrResult().get(0).content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
