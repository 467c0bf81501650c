/*
 * Base for barcode decoders, holding the application context, a decoder configuration and the
 * camera preview size. Setting a configuration notifies the subclass and then queues ScanSDK and
 * QR engine initialisation on a worker. That initialisation runs only if a preview size is present
 * by the time the task runs. decodeQr uses ScanSDK's QR decoder, while decodeCn uses a separate
 * decoder client under a shared lock. Both return a set of code info, or null when nothing is
 * found.
 */
package com.jaldedor.android.scanner.decode;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;

import com.alipay.iot.mapp.innerscansdk.ScanSDK;
import com.alipay.streammedia.qr.QRNativeEngineApi;
import com.alipay.streammedia.qr.QrDecodeResult;
import com.alipay.streammedia.qr.QrNativeException;
import com.alipay.streammedia.qr.TBarResult;
import com.milavan.android.barcode.decode.BarcodeResult;
import com.jaldedor.android.scanner.helper.DataConverter;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.task.CNDecodeInstance;
import com.jaldedor.android.scanner.widget.ThreadExecutor;
import com.jaldedor.station.ocr.util.MnnLock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractDecoder {
    public Context context;
    /**
     * Starts with the builder's defaults so a decoder works before setConfig is called; setConfig
     * never replaces it with null.
     */
    public DecoderConfig config = new DecoderConfig.Builder().build();
    public Camera.Size previewSize;

    public AbstractDecoder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(DecoderConfig config) {
        // A null config keeps the current one, yet onConfigChanged and initialisation still run,
        // so setConfig(null) re-initialises with the existing settings.
        if (config != null) {
            this.config = config;
        }
        onConfigChanged();
        initScanSdk();
    }

    public abstract void onConfigChanged();

    private void initScanSdk() {
        ThreadExecutor.Holder.instance.postToWorker(new Runnable() {
            @Override
            public void run() {
                // previewSize is read when the task runs, not when it was queued, so a size set
                // after setConfig but before the task runs is still used.
                if (previewSize != null) {
                    long start = System.currentTimeMillis();
                    // The preview centre, for example 640 and 360 for a 1280x720 preview, becomes
                    // the first two CommonSetting values.
                    int centerX = previewSize.width / 2;
                    int centerY = previewSize.height / 2;
                    ScanSDK.Profile profile = ScanSDK.Profile.Profile_Milavan_720P;
                    ScanSDK.CommonSetting setting;
                    try {
                        setting = new ScanSDK.CommonSetting(centerX, centerY, false,
                                0, -1, -1);

                        ScanSDK.getInstance().initializeWithCommonSetting(context.getApplicationContext(), profile, setting);
                        ScanSDK.getInstance().setMultiCodeOn(config.getRepeatScan());
                        setFilterCodeLength();

                        // These calls share the try block with SDK initialisation, so if that
                        // initialisation throws, the QR engine libraries are not loaded in this
                        // run either.
                        QRNativeEngineApi.loadLibrariesOnce(null);
                        QRNativeEngineApi.setAppSignCheck(null);

                        ScannerLog.log("Decoder--->Scan Init Complete " + (System.currentTimeMillis() - start) + " ms");

                    } catch (QrNativeException e) {
                        ScannerLog.log("DefaultDecoder--->init QrNativeException " + e.toString());
                    } catch (IOException e) {
                        ScannerLog.log("DefaultDecoder--->init IOException " + e.toString());
                    }
                }
            }
        });
    }

    public void setPreviewSize(Camera.Size previewSize) {
        if (previewSize != null) {
            this.previewSize = previewSize;
        }
    }

    public abstract DecodeResult decode3(byte[] data);

    public abstract void release();

    public HashSet<DecodeResult.CodeInfo> decodeQr(byte[] data, int width, int height, DecodeMode mode) {
        QrDecodeResult decodeResult = ScanSDK.getInstance().qrcodeDecodeV2(data, width, height, DecodeMode.getWorkMode(mode), QRNativeEngineApi.SensitivityLevel.HIGH);
        // A missing, invalid or empty result gives null rather than an empty set, so callers must
        // check for null.
        if (decodeResult != null && decodeResult.resultIsValid()) {
            List<TBarResult> results = decodeResult.getQrResult();
            if (results != null && results.size() > 0) {
                return DataConverter.convertTBarResult(results);
            }
        }
        return null;
    }

    public HashSet<DecodeResult.CodeInfo> decodeCn(byte[] data, int width, int height) {
        // The shared MnnLock object is held for the whole decode, so this call waits while any
        // other holder of that lock runs.
        synchronized (MnnLock.mnnObject) {
            BarcodeResult decodeResult = CNDecodeInstance.getInstance(context).getDecoderClient().decode(data, width, height);
            if (decodeResult != null && decodeResult.barcodeList != null && decodeResult.barcodeList.size() != 0) {
                // Only the first barcode with non-empty content is returned, tagged CN with zero
                // position values; later barcodes are ignored.
                for (int n = 0; n < decodeResult.barcodeList.size(); n++) {
                    String resultCode = decodeResult.barcodeList.get(n).content;
                    if (!TextUtils.isEmpty(resultCode)) {
                        ScannerLog.log("菜鸟算法解码成功" + resultCode);
                        DecodeResult.CodeInfo codeInfo = new DecodeResult.CodeInfo(resultCode, "CN", 0, 0, 0, 0);
                        HashSet<DecodeResult.CodeInfo> cnSet = new HashSet<>();
                        cnSet.add(codeInfo);
                        return cnSet;
                    }
                }
            }
            return null;
        }
    }

    public List<DecodeResult.CodeInfo> decodeAll(byte[] data, int width, int height, DecodeMode decodeMode) {
        return null;
    }

    // Writes ScanSDK's non-public filter length field by reflection.
    private void setFilterCodeLength() {
        try {
            ScanSDK instance = ScanSDK.getInstance();
            Field field = ScanSDK.class.getDeclaredField("DEFAULT_FILTER_CODE_LENGTH");
            field.setAccessible(true);
            // The field receives config.getRetryCount(), so the retry count also serves as the
            // filter code length.
            field.set(instance, config.getRetryCount());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
