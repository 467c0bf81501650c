package com.milavan.bgx.mtop;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Told of every synchronous request's outcome, with the time the request was sent.
 */
public interface ICNMTopMonitor {
    void reportNetResult(MtopRequest request, MtopResponse response, long startTime);
}
