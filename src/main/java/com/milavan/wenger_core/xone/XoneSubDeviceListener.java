/*
 * Sub-device start callback that reports success, or failure with a code string.
 */
package com.milavan.wenger_core.xone;

public interface XoneSubDeviceListener {
    void onStartSuccess();

    void onStartFailed(String code);
}
