// Stands in for the Alipay stream-media QR engine (native libxnn/madecode, absent here). Decoding is
// handed to zxing: one-D formats, QR (with Data Matrix / PDF417), or all with one-D first; the luma
// plane of a YUV frame is read, several codes when multi-code is on.
package com.alipay.streammedia.qr;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class QRNativeEngineApi {

    public enum WorkMode { ONED, QR, ALL_ONED_FIRST, ALL_QR_FIRST }

    public enum SensitivityLevel { LOW, MEDIUM, HIGH }

    private static final Set<BarcodeFormat> ONED = EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
    private static final Set<BarcodeFormat> TWOD = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.PDF_417);

    private QrEngineConfig config;
    private boolean multiCode;
    private int cameraRotate;

    public static void loadLibrariesOnce(Object loader) {
    }

    public static void setAppSignCheck(Object checker) {
    }

    public void initEngine(QrEngineConfig config) throws QrNativeException {
        if (config == null) {
            throw new QrNativeException("initEngine", -1);
        }
        this.config = config;
    }

    public String getVersion() {
        return "zxing-3.3.3";
    }

    public void setCameraRotate(int rotate) {
        cameraRotate = rotate;
    }

    public void setMultiCodeOn() throws QrNativeException {
        multiCode = true;
    }

    public void setMultiCodeOff() throws QrNativeException {
        multiCode = false;
    }

    public void setDebugOn() throws QrNativeException {
    }

    public void setDebugOff() throws QrNativeException {
    }

    public void setPerfOn() throws QrNativeException {
    }

    public void setPerfOff() throws QrNativeException {
    }

    public void setMotionDetectOff() throws QrNativeException {
    }

    public void setQrDetectOff() throws QrNativeException {
    }

    public QrDecodeResult imgQrDecodeByte(byte[] data, int width, int height, WorkMode workMode,
                                          SensitivityLevel level) throws QrNativeException {
        checkInit();
        if (data == null || data.length < width * height) {
            throw new QrNativeException("imgQrDecodeByte", -2);
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), workMode, level);
    }

    private void checkInit() throws QrNativeException {
        if (config == null) {
            throw new QrNativeException("engine not initialized", -1);
        }
    }

    private QrDecodeResult decode(LuminanceSource source, WorkMode mode, SensitivityLevel level) {
        QrDecodeResult out = new QrDecodeResult();
        if (mode == WorkMode.ONED || mode == WorkMode.QR) {
            read(source, mode == WorkMode.ONED ? ONED : TWOD, level, out);
        } else {
            boolean onedFirst = mode != WorkMode.ALL_QR_FIRST;
            read(source, onedFirst ? ONED : TWOD, level, out);
            if (multiCode || out.getQrResult().isEmpty()) {
                read(source, onedFirst ? TWOD : ONED, level, out);
            }
        }
        return out;
    }

    private void read(LuminanceSource source, Set<BarcodeFormat> formats, SensitivityLevel level, QrDecodeResult out) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (level == SensitivityLevel.HIGH) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result[] results = multiCode
                    ? new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints)
                    : new Result[]{reader.decode(bitmap, hints)};
            for (Result r : results) {
                out.getQrResult().add(toTBar(r));
            }
        } catch (NotFoundException e) {
            // no code of these formats in the frame
        } catch (Exception e) {
            // unreadable code (checksum/format): nothing found
        }
    }

    private static TBarResult toTBar(Result r) {
        TBarResult t = new TBarResult();
        t.content = r.getText();
        t.format = r.getBarcodeFormat().name();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;
        ResultPoint[] points = r.getResultPoints();
        if (points != null) {
            for (ResultPoint p : points) {
                if (p == null) continue;
                minX = Math.min(minX, p.getX());
                minY = Math.min(minY, p.getY());
                maxX = Math.max(maxX, p.getX());
                maxY = Math.max(maxY, p.getY());
            }
        }
        if (minX != Float.MAX_VALUE) {
            t.rectX = (int) minX;
            t.rectY = (int) minY;
            t.rectW = (int) (maxX - minX);
            t.rectH = (int) (maxY - minY);
        }
        return t;
    }
}
