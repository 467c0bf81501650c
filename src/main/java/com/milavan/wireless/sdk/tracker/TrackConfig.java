/*
 * Fluent builder for tracker settings: application, log switch, channel, app version and app key.
 * Each setter stores its value in a package-private field and returns this.
 */
package com.milavan.wireless.sdk.tracker;

import android.app.Application;

/**
 * 追踪配置项
 */

public class TrackConfig {

    Application mApplication;
    boolean mLogEnable;
    String mChannel;
    String mAppVersion;
    String mAppKey;


    public TrackConfig setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public TrackConfig setLogEnable(boolean logEnable) {
        mLogEnable = logEnable;
        return this;
    }

    public TrackConfig setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public TrackConfig setAppVersion(String appVersion) {
        mAppVersion = appVersion;
        return this;
    }

    public TrackConfig setAppKey(String appKey) {
        mAppKey = appKey;
        return this;
    }

    @Override
    public String toString() {
        // Renders every field as a key=value pair joined by commas. Unset fields print as null, or
        // false for the log flag.
        return "app=" + mApplication + ",log=" + mLogEnable + ",channel=" + mChannel + ",appVersion=" + mAppVersion + ",appKey=" + mAppKey;
    }
}
