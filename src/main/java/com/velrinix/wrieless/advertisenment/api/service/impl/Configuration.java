/*
 * Holds the adapters and flags used to set up the ad service: logger, MTOP, user trace, thread
 * service, extension hook and ttid. Each setter returns this so the setters can be chained; the
 * getters simply hand back the stored values.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.service.adapter.LoggerService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.MtopService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.ThreadService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.UserTraceService;

/**
 * 广告初始化Configuration
 */
public class Configuration {

    /**
     * Fields are public, so they can also be set directly without the chained setters.
     */
    public LoggerService logger;
    public MtopService mMtopService;
    public UserTraceService mUserTrace;
    public IExtensionHook extensionHook;
    public ThreadService mThreadService;
    public String ttid;

    /**
     * These flags start false unless set; isUseWua starts true, so it must be turned off
     * explicitly with setUseWua(false).
     */
    public boolean logDebugEnabled = false;
    public boolean debug = false;
    public boolean isUseWua = true;

    /**
     * Returns this so calls can be chained, e.g. new Configuration().setLogger(l).setTtid(t).
     */
    public Configuration setLogger(LoggerService logger) {
        this.logger = logger;
        return this;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name.
     */
    public Configuration setUseWua(boolean useWua) {
        isUseWua = useWua;
        return this;
    }

    public Configuration setUserTrace(UserTraceService userTrace) {
        mUserTrace = userTrace;
        return this;
    }

    public Configuration setLogDebugEnabled(boolean logDebugEnabled) {
        this.logDebugEnabled = logDebugEnabled;
        return this;
    }

    public Configuration setMtopService(MtopService mMtopService) {
        this.mMtopService = mMtopService;
        return this;
    }

    public Configuration setTtid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public Configuration setExtensionHook(IExtensionHook extensionHook) {
        this.extensionHook = extensionHook;
        return this;
    }

    public Configuration setThreadService(ThreadService mThreadService) {
        this.mThreadService = mThreadService;
        return this;
    }

    public LoggerService getLogger() {
        return logger;
    }

    public UserTraceService getUserTrace() {
        return this.mUserTrace;
    }

    public MtopService getMtopService() {
        return mMtopService;
    }

    public boolean isLogDebugEnabled() {
        return this.logDebugEnabled;
    }

    public String getTtid() {
        return ttid;
    }

    public IExtensionHook getExtensionHook() {
        return this.extensionHook;
    }

    public ThreadService getThreadService() {
        return this.mThreadService;
    }

    /**
     * Reports true unless setUseWua(false) was called.
     */
    public boolean isUseWua() {
        return isUseWua;
    }
}
