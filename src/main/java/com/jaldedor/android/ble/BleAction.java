/*
 * Enumerates three BLE request kinds, each bound to a lowercase snake_case string key that
 * getAction returns unchanged.
 */
package com.jaldedor.android.ble;

public enum BleAction {

    JUNO_STATION_BIND("juno_station_bind"),

    REQUEST_DEVICE_NUMBER("request_device_number"),

    REQUEST_CORE_APP_VERSION("request_core_app_version");

    private String action;

    BleAction(String s) {
        action = s;
    }

    public String getAction() {
        return action;
    }
}
