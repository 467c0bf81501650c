/*
 * Holds two notification limits, an interval and a number, which defaultNotificationConfig sets to
 * 60 and 1440. A bare or JSON-parsed instance leaves any value it was not given at zero.
 */
package com.milavan.wenger_apm.nrm.config;

public class NotificationConfig {
    private int notificationInterval;
    private int notificationNumber;
    private static final int DEFAULT_NOTIFICATION_INTERVAL = 60;
    private static final int DEFAULT_NOTIFICATION_NUMBER = 1440;

    public int getNotificationInterval() {
        return notificationInterval;
    }

    public void setNotificationInterval(int notificationInterval) {
        this.notificationInterval = notificationInterval;
    }

    public int getNotificationNumber() {
        return notificationNumber;
    }

    public void setNotificationNumber(int notificationNumber) {
        this.notificationNumber = notificationNumber;
    }

    /**
     * Returns a new instance on each call, so edits to one copy never reach another.
     */
    public static NotificationConfig defaultNotificationConfig() {
        NotificationConfig notificationConfig = new NotificationConfig();
        notificationConfig.setNotificationInterval(DEFAULT_NOTIFICATION_INTERVAL);
        notificationConfig.setNotificationNumber(DEFAULT_NOTIFICATION_NUMBER);
        return notificationConfig;
    }
}
