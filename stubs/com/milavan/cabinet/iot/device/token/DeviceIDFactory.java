// Stand-in for the cabinet IoT SDK's device id factory interface (CommonDeviceIDFactory implements it).
package com.milavan.cabinet.iot.device.token;

import android.content.Context;

public interface DeviceIDFactory {
    String generateDeviceID(Context context, String productKey);
}
