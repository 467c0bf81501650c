// Stand-in for the daemon library's AIDL keep-alive interface (the .aidl and its generated class
// are absent): binders within this process only; the daemon apps it binds to are not installed.
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeepAliveInterface extends IInterface {
    void reportRestart(String sourcePackageName, String targetPackageName, long timeMillis, int restartCount)
            throws RemoteException;

    abstract class Stub extends Binder implements IKeepAliveInterface {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.IKeepAliveInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeepAliveInterface asInterface(IBinder obj) {
            return obj == null ? null : (IKeepAliveInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
