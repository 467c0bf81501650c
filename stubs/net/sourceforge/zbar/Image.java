// Stands in for the ZBar barcode engine (net.sourceforge.zbar, a native library that is not served):
// zxing (served) decodes the luma plane of the image in the engine's place.
package net.sourceforge.zbar;

/** A grey (Y800) image, or the luma plane of a camera frame, with an optional crop. */
public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;
    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Keeps the crop inside the image. */
    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.max(0, Math.min(x, width));
        cropY = Math.max(0, Math.min(y, height));
        cropWidth = Math.max(0, Math.min(w, width - cropX));
        cropHeight = Math.max(0, Math.min(h, height - cropY));
    }
}
