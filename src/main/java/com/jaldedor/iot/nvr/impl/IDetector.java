/*
 * Contract for detectors: start listening, stop now or after a delay.
 */
package com.jaldedor.iot.nvr.impl;

public interface IDetector<T> {
    void startDetect(DetectListener<T> listener);

    void stop();

    void stopAfter(long delay);

    String getUuid();
}
