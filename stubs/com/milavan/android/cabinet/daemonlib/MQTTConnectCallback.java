// Stand-in for the daemon library's AIDL callback of the MQTT connection state (the .aidl and its
// generated class are absent): binders within this process only.
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MQTTConnectCallback extends IInterface {
    void onConnected(String deviceId) throws RemoteException;

    void onDisconnected(String deviceId) throws RemoteException;

    abstract class Stub extends Binder implements MQTTConnectCallback {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.MQTTConnectCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MQTTConnectCallback asInterface(IBinder obj) {
            return obj == null ? null : (MQTTConnectCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
