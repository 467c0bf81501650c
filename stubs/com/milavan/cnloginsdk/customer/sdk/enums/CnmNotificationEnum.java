/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.enums;

/** Login notifications, sent as local broadcasts whose action is the name below. */
public enum CnmNotificationEnum {
    CNM_NOTIFY_LOGIN_SUCCESS,
    CNM_NOTIFY_AUTO_LOGIN_SUCCESS,
    CNM_NOTIFY_LOGOUT,
    CNM_NOTIFY_LOGIN_FAILED,
    CNM_NOTIFY_AVATAR_MODIFY_SUCCESS;

    public String getName() {
        return "com.milavan.cnloginsdk." + name();
    }

    public static CnmNotificationEnum getByName(String action) {
        for (CnmNotificationEnum e : values()) {
            if (e.getName().equals(action)) {
                return e;
            }
        }
        return null;
    }
}
