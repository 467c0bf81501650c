/*
 * Receives the target URL and JSON body from DingRobot, on a background thread.
 */
package com.jaldedor.android.base.bot;

public interface NetworkDelegate {
    void postRequest(String webhookUrl, String strMsg);
}
