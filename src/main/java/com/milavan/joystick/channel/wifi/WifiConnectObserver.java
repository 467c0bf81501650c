/*
 * Callbacks for Wi-Fi detection, scan and connection results, each with an empty default so an
 * observer overrides only the events it needs.
 */
package com.milavan.joystick.channel.wifi;

import com.milavan.joystick.channel.observer.NObserver;

public interface WifiConnectObserver extends NObserver {

    default void onWifiDetectResult(boolean detected) {}

    default void onWifiScanResult(boolean scannedWifiAPs) {}

    default void onWifiConnectResult(boolean success, String reason) {}

}
