/*
 * Result type for FindService.checkDevice, holding a private map of events.
 */
package com.milavan.wenger_core.xone.find;

import java.util.Map;

public class DeviceStatus {

    private Map<String, Object> events;
}
