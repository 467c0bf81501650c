/*
 * Callback handed each accepted device reply, as parsed by the detector.
 */
package com.jaldedor.iot.nvr.impl;

public interface DetectListener<T> {
    void onDetect(T result);
}
