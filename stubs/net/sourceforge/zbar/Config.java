// Stands in for the ZBar barcode engine (net.sourceforge.zbar, a native library that is not served):
// zxing (served) decodes the luma plane of the image in the engine's place.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
