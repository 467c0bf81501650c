// Stands in for the iData scanner firmware's plain result listener (AIDL in android.os on those devices).
package android.os;

public interface IScanListener {
    void onScanResults(String barcode, int type, long time);
}
