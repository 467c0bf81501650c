/*
 * Base service whose onBind returns an IGetUpdateInfoInterface binder. Remote calls to the two
 * environment checks are forwarded to the subclass's abstract methods, and the version call
 * returns this app's versionName.
 */
package com.milavan.android.cabinet.daemonlib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

public abstract class CommunicationService extends Service {
    /**
     * Looks up this app's own PackageInfo and returns its versionName, or an empty string when the
     * package manager cannot find the package.
     */
    private static String getAppVersionName(Context context) {
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * When called from another process these methods run on a Binder thread rather than the main
     * thread, so the subclass checks they forward to must allow that.
     */
    private final IGetUpdateInfoInterface.Stub binder = new IGetUpdateInfoInterface.Stub() {
        @Override
        public boolean checkInstallEnvironment() throws RemoteException {
            return CommunicationService.this.checkInstallEnvironment();
        }

        @Override
        public String getPackageVersion() throws RemoteException {
            return getAppVersionName(CommunicationService.this);
        }

        @Override
        public boolean checkInstallEnvironmentOnlySync() throws RemoteException {
            return CommunicationService.this.checkInstallEnvironmentOnlySync();
        }
    };

    public abstract boolean checkInstallEnvironment();

    public abstract boolean checkInstallEnvironmentOnlySync();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
