/*
 * Callback interface whose only method receives a recognised waybill code as a string.
 */
package com.jaldedor.android.operate.intf;

public interface IOcrBarcodeCallback {

    void onBarcodeRecognized(String waybillCode);
}
