package com.milavan.bgx.mtop;

/**
 * Turns a finished request's result into the listener's callback.
 */
public interface IMtopResultParser {
    void onMtopResponse(CNMtopResult result);
}
