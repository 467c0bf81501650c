/*
 * Result type for FindService.findDevice, holding a private MAC address string.
 */
package com.milavan.wenger_core.xone.find;

public class FindDeviceInfo {
    private String macAddress;

}
