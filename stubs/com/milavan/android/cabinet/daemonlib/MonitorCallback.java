// Stand-in for the daemon library's AIDL callback of a monitored-app change (the .aidl and its
// generated class are absent): binders within this process only; no method is called here.
package com.milavan.android.cabinet.daemonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MonitorCallback extends IInterface {

    abstract class Stub extends Binder implements MonitorCallback {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.MonitorCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MonitorCallback asInterface(IBinder obj) {
            return obj == null ? null : (MonitorCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
