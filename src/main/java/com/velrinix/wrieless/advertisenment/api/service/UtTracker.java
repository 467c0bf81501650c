/*
 * Forwards ad click and show events to the user-trace object in the engine's configuration, and
 * does nothing when there is no configuration or no tracer.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.HashMap;

public class UtTracker {


    /**
     * The page name, pit name and result map are passed through as given.
     */
    public static void click(String pageName, String pitName, HashMap<String, String> feedbackResultMap) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
            AdEngine.getInstance().getConfiguration().getUserTrace().click(pageName, pitName, feedbackResultMap);
        }
    }

    public static void show(String pageName, String pitName, HashMap<String, String> feedbackResultMap) {
        if (AdEngine.getInstance().getConfiguration() != null && AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
            AdEngine.getInstance().getConfiguration().getUserTrace().show(pageName, pitName, feedbackResultMap);
        }
    }
}
