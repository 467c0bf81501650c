/*
 * Debug log feature holding a level, module, tag and message as strings on top of the base extend
 * map; each setter returns this for chaining.
 */
package com.milavan.android.mblib.model.feature;

public class MBDebugLogFeature extends MBBaseFeature {
    /**
     * Package-private fields, so classes in this package can assign them directly and bypass the
     * setters.
     */
    String logLevel;
    String module;
    String tag;
    String message;

    public String getLogLevel() {
        return logLevel;
    }

    public MBDebugLogFeature setLogLevel(String logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public String getModule() {
        return module;
    }

    public MBDebugLogFeature setModule(String module) {
        this.module = module;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public MBDebugLogFeature setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public MBDebugLogFeature setMessage(String message) {
        this.message = message;
        return this;
    }
}
