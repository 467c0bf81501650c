// Stand-in for UT analytics: the app's tracker and user account; hits stay in memory.
package com.ut.mini;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;
    private String userNick;
    private String userId;
    private String userOpenId;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
        defaultTracker.logEnable = utApplication != null && utApplication.isUTLogEnable();
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized void updateUserAccount(String nick, String id) {
        this.userNick = nick;
        this.userId = id;
    }

    public synchronized void updateUserAccount(String nick, String id, String openId) {
        updateUserAccount(nick, id);
        this.userOpenId = openId;
    }

    synchronized Map<String, String> userFields() {
        Map<String, String> map = new HashMap<>();
        if (userNick != null) {
            map.put("_userNick", userNick);
        }
        if (userId != null) {
            map.put("_userId", userId);
        }
        if (userOpenId != null) {
            map.put("_openId", userOpenId);
        }
        if (utApplication != null) {
            map.put("_appVersion", String.valueOf(utApplication.getUTAppVersion()));
            map.put("_channel", String.valueOf(utApplication.getUTChannel()));
        }
        return map;
    }
}
