// Stands in for the iData scanner firmware's image listener (AIDL in android.os on those devices).
package android.os;

public interface IScanImageCallBackListener {
    void onScanImage(byte[] image, int width, int height);
}
