/*
 * Start callback that reports success, or failure with a code string.
 */
package com.milavan.wenger_core.xone;

public interface XoneStartListener {
    void onStartSuccess();

    void onStartFailed(String code);
}
