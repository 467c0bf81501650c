// Stand-in for the device platform's info update answer ("true" when the record was updated).
package com.milavan.cabinet.iot.device.http;

public class UpdateDeviceInfoResult {
    public String result;
}
