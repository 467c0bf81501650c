// Stands in for the ZBar barcode engine (net.sourceforge.zbar, a native library that is not served):
// zxing (served) decodes the luma plane of the image in the engine's place.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Symbologies are switched with setConfig(symbology, ENABLE, 0/1); symbology 0 switches all.
 * scanImage answers how many symbols it found (0 or 1) and keeps them for getResults.
 */
public class ImageScanner {
    private static final Map<Integer, BarcodeFormat> FORMATS = new HashMap<>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final Set<BarcodeFormat> enabled = EnumSet.copyOf(FORMATS.values());
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
        if (config != Config.ENABLE) {
            return; // densities: zxing scans every line
        }
        if (symbology == 0) {
            enabled.clear();
            if (value != 0) {
                enabled.addAll(FORMATS.values());
            }
            return;
        }
        BarcodeFormat format = FORMATS.get(symbology);
        if (format != null) {
            if (value != 0) {
                enabled.add(format);
            } else {
                enabled.remove(format);
            }
        }
    }

    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || enabled.isEmpty() || image.cropWidth == 0 || image.cropHeight == 0
                || image.data.length < image.width * image.height) {
            return 0;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabled));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            results.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText().getBytes(StandardCharsets.UTF_8)));
            return 1;
        } catch (NotFoundException e) {
            return 0;
        }
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int typeOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) {
                return entry.getKey();
            }
        }
        return Symbol.NONE;
    }
}
