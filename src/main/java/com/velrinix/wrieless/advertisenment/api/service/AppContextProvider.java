package com.velrinix.wrieless.advertisenment.api.service;

import android.app.Application;
import android.content.Context;

/**
 * AdEngine未设置context时的应用context：当前进程的Application
 */
public class AppContextProvider {
    private static Context sContext;

    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
