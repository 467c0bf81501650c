// Stands in for the iData scanner firmware's listener (AIDL in android.os on those devices): a scan
// result with its grey image as a file descriptor.
package android.os;

public interface IScanListener2 {
    void onScanResults(String barcode, int barcodelen, long time, long extrastringlen, Bundle extra,
                       ParcelFileDescriptor fd);
}
