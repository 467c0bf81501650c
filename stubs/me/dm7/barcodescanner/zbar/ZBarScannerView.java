// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.zbar;

public final class ZBarScannerView {
    private ZBarScannerView() {
    }

    /** Hears each decoded barcode on the main thread. */
    public interface ResultHandler {
        void handleResult(Result result);
    }
}
