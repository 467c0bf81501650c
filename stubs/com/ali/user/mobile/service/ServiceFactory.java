/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.service;

public class ServiceFactory {

    /** No login service (such as carrier number auth) is installed here, so there is none to give. */
    public static <T> T getService(Class<T> type) {
        return null;
    }
}
