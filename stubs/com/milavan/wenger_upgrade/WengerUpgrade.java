// Stand-in for the Wenger OTA upgrade SDK: no OTA server can be reached, so a check finds no
// package; it counts the checks made and keeps the app id and the dialog context given.
package com.milavan.wenger_upgrade;

import android.content.Context;

public class WengerUpgrade {
    private static Context appContext;
    private static String appId;
    private static boolean fileProviderInstall;
    private static Context dialogContext;
    private static boolean showDialog;
    private static int checkCount;

    public static void init(Context context, String id) {
        appContext = context == null ? null : context.getApplicationContext();
        appId = id;
    }

    public static void useFileProviderInstall(boolean use) {
        fileProviderInstall = use;
    }

    public static void setShowUpgradeDialog(Context context, boolean show) {
        dialogContext = context;
        showDialog = show;
    }

    /** Answers whether an upgrade was found: never, without an OTA server. */
    public static boolean startCheck(boolean manual) {
        checkCount++;
        return false;
    }

    public static int getCheckCount() {
        return checkCount;
    }

    public static String getAppId() {
        return appId;
    }
}
