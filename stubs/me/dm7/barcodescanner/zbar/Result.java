// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.zbar;

public class Result {
    private String contents;
    private BarcodeFormat barcodeFormat;

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        this.barcodeFormat = format;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
