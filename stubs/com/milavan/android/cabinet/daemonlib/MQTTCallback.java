// Stand-in for the daemon library's AIDL callback of an MQTT send (the .aidl and its generated
// class are absent): binders within this process only, as no manager app calls in from another.
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MQTTCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFailure(String code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements MQTTCallback {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.MQTTCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MQTTCallback asInterface(IBinder obj) {
            return obj == null ? null : (MQTTCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
