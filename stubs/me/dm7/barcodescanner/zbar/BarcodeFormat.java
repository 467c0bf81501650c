// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.zbar;

import net.sourceforge.zbar.Symbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A ZBar symbology by id and name. */
public class BarcodeFormat {
    public static final BarcodeFormat NONE = new BarcodeFormat(Symbol.NONE, "NONE");
    public static final BarcodeFormat EAN8 = new BarcodeFormat(Symbol.EAN8, "EAN8");
    public static final BarcodeFormat UPCE = new BarcodeFormat(Symbol.UPCE, "UPCE");
    public static final BarcodeFormat UPCA = new BarcodeFormat(Symbol.UPCA, "UPCA");
    public static final BarcodeFormat EAN13 = new BarcodeFormat(Symbol.EAN13, "EAN13");
    public static final BarcodeFormat I25 = new BarcodeFormat(Symbol.I25, "I25");
    public static final BarcodeFormat CODABAR = new BarcodeFormat(Symbol.CODABAR, "CODABAR");
    public static final BarcodeFormat CODE39 = new BarcodeFormat(Symbol.CODE39, "CODE39");
    public static final BarcodeFormat PDF417 = new BarcodeFormat(Symbol.PDF417, "PDF417");
    public static final BarcodeFormat QRCODE = new BarcodeFormat(Symbol.QRCODE, "QRCODE");
    public static final BarcodeFormat CODE93 = new BarcodeFormat(Symbol.CODE93, "CODE93");
    public static final BarcodeFormat CODE128 = new BarcodeFormat(Symbol.CODE128, "CODE128");

    public static final List<BarcodeFormat> ALL_FORMATS;

    static {
        List<BarcodeFormat> all = new ArrayList<>();
        Collections.addAll(all, EAN8, UPCE, UPCA, EAN13, I25, CODABAR, CODE39, PDF417, QRCODE, CODE93, CODE128);
        ALL_FORMATS = Collections.unmodifiableList(all);
    }

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static BarcodeFormat getFormatById(int id) {
        for (BarcodeFormat format : ALL_FORMATS) {
            if (format.id == id) {
                return format;
            }
        }
        return NONE;
    }
}
