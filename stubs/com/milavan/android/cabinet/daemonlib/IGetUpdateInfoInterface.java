// Stand-in for the daemon library's AIDL update-info interface (the .aidl and its generated class
// are absent): binders within this process only.
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGetUpdateInfoInterface extends IInterface {
    boolean checkInstallEnvironment() throws RemoteException;

    String getPackageVersion() throws RemoteException;

    boolean checkInstallEnvironmentOnlySync() throws RemoteException;

    abstract class Stub extends Binder implements IGetUpdateInfoInterface {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.IGetUpdateInfoInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
