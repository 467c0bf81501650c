// Stand-in for the cabinet IoT SDK's ANR callback (absent from the sources).
package com.milavan.cabinet.iot.exception.anr;

public interface IANRCallback {
    void onANRDetected();
}
