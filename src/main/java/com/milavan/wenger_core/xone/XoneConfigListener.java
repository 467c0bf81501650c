/*
 * Callback that receives a device id and a JSON string when configuration changes.
 */
package com.milavan.wenger_core.xone;

public interface XoneConfigListener {
    void onChanged(String deviceId, String json);
}
