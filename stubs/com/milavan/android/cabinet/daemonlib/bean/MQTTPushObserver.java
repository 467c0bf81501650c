// Stand-in for the daemon library's AIDL push observer (the .aidl and its generated class are
// absent): binders within this process only; no method of it is called here.
package com.milavan.android.cabinet.daemonlib.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MQTTPushObserver extends IInterface {

    abstract class Stub extends Binder implements MQTTPushObserver {
        private static final String DESCRIPTOR = "com.milavan.android.cabinet.daemonlib.bean.MQTTPushObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MQTTPushObserver asInterface(IBinder obj) {
            return obj == null ? null : (MQTTPushObserver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
