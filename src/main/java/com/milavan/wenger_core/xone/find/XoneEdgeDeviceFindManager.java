/*
 * Offers a static hook that takes a find service for a cabinet number and a channel id.
 */
package com.milavan.wenger_core.xone.find;

public class XoneEdgeDeviceFindManager {
    public static void registerSubDeviceFindService(String cabinetNo, String channelId, FindService findService) {
    }
}
